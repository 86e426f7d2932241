/*
 * Parses a condition written for one attribute, such as "> 5 or between 1 and 9", and while
 * matching it builds the equivalent SQL text with the attribute reference inserted, alongside an
 * ANTLR tree in returnAST. The rule methods call each other in precedence order: field_start calls
 * field_condition (OR-separated), which calls field_logical_term (AND-separated), which calls
 * field_logical_factor (an optional NOT, then a comparison, BETWEEN or IN), and so on down to
 * expressions, terms and single values. As the rules match tokens they append to the shared
 * fieldConditionString. The fields in_not, quantifier and readValue carry state from one rule to
 * another. Call setFieldReference first, then field_start, then getFieldConditionString to read
 * the normalized result.
 */
package ixtatec.bo.sqlBuilder.sqlreader;

import antlr.ASTPair;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.BitSet;

/**
 * The public constructors fix lookahead at 4 tokens, and the rules test raw token numbers whose
 * names can be read from _tokenNames.
 */
public class SqlFieldParser extends antlr.LLkParser       implements SqlFieldLexerTokenTypes
 {

	/**
	 * This is the operator written when a bare value is given without a comparison, so "5" becomes
	 * "5 = ref".
	 */
	private final String QUANT_EQUAL = " = ";
	/**
	 * Accumulates the SQL text across all rule calls. Nothing in this class resets it, so a second
	 * field_start call on the same instance appends to the first condition.
	 */
	private String fieldConditionString = "";
	
	// A reference to the base name of the attribute of an object
	// that this instance is generating condition code for
	private String  fieldReference = null;


	/**
	 * Call this before parsing, because the rules concatenate fieldReference into the text; if it
	 * is left unset, string concatenation writes "null". Passing null throws NullPointerException
	 * from the String copy constructor.
	 */
	public void setFieldReference(String ref) {
		fieldReference = new String(ref);
	}
	
	public String getFieldConditionString() {
		
		/*
		 * Remove the spaces next to each parenthesis and collapse
		 * double spaces in the condition string.
		 */ 

		fieldConditionString = fieldConditionString.trim();
		
		fieldConditionString = TreeWalker.eliminateText(fieldConditionString, "( ", "(");
		fieldConditionString = TreeWalker.eliminateText(fieldConditionString, " )", ")");
		fieldConditionString = TreeWalker.eliminateText(fieldConditionString, " (", "(");
		fieldConditionString = TreeWalker.eliminateText(fieldConditionString, ") ", ")");
		// Each replacement rescans from the start, so a run of spaces shrinks to a single space;
		// quoted literals are left as they are.
		fieldConditionString = TreeWalker.eliminateText(fieldConditionString, "  ", " ");
			
		
		// Example with reference price and input "> 5": the raw text " ( price > 5) " is trimmed
		// to "( price > 5)", the "( " rule makes it "(price > 5)", and the extra wrapping returns
		// "((price > 5))".
		return "(" + fieldConditionString + ")";
	}
		
	
	// Set when a NOT keyword is parsed; the NOT is written once
	// by the next comparison that is parsed.
	private boolean in_not = false;
	
	/**
	 * Holds the operator text chosen by field_exp_assignment. After a bare value it keeps " = ",
	 * because that path does not clear it.
	 */
	String quantifier = "";
	/**
	 * Set true whenever a number, string literal or placeholder is written. field_exp_assignment
	 * reads it to tell a bare value from a parenthesized group, whose inner comparisons have
	 * already cleared it.
	 */
	boolean readValue = false;

	// Appends " NOT " to the condition string if a NOT was parsed, then clears the flag.
	private void check_InNot() {
		// Callers invoke this at different points: before the opening parenthesis for comparisons,
		// BETWEEN, IN and IS NULL, but after the reference for LIKE.
		if (in_not) {
			fieldConditionString = fieldConditionString + " NOT ";
			in_not = false;
		}
	}
	
	
/**
 * k is the lookahead depth, and tokenNames lets error reports print names from _tokenNames instead
 * of numbers.
 */
protected SqlFieldParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public SqlFieldParser(TokenBuffer tokenBuf) {
  this(tokenBuf,4);
}

protected SqlFieldParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public SqlFieldParser(TokenStream lexer) {
  this(lexer,4);
}

/**
 * Shares input state with another parser, again with a lookahead of 4.
 */
public SqlFieldParser(ParserSharedInputState state) {
  super(state,4);
  tokenNames = _tokenNames;
}

	/**
	 * Entry point: parses one complete condition and leaves its tree in returnAST.
	 */
	public final void field_start() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_start_AST = null;
		
		try {      // for error handling
			field_condition();
			astFactory.addASTChild(currentAST, returnAST);
			field_start_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			// Every rule here recovers the same way: it reports the error, skips the offending
			// token, then skips until a token in its set. Text already appended stays in
			// fieldConditionString, and the rule's tree is left null.
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_0);
		}
		returnAST = field_start_AST;
	}
	
	/**
	 * OR level: one or more AND-terms separated by token 35 ("or"), with each OR becoming the tree
	 * root and writing " OR ". Because AND is handled one level down, "> 1 and < 5 or = 9" groups
	 * as (> 1 and < 5) or (= 9).
	 */
	public final void field_condition() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_condition_AST = null;
		
		try {      // for error handling
			field_logical_term();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop33:
			do {
				if ((LA(1)==35)) {
					AST tmp3_AST = null;
					tmp3_AST = astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp3_AST);
					match(35);
					fieldConditionString = fieldConditionString + " OR ";
					field_logical_term();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop33;
				}
				
			} while (true);
			}
			field_condition_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_1);
		}
		returnAST = field_condition_AST;
	}
	
	/**
	 * AND level: factors separated by token 27 ("and"). An "and" inside BETWEEN is consumed by
	 * field_logical_factor before this loop can see it.
	 */
	public final void field_logical_term() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_logical_term_AST = null;
		
		try {      // for error handling
			field_logical_factor();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop36:
			do {
				if ((LA(1)==27)) {
					AST tmp4_AST = null;
					tmp4_AST = astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp4_AST);
					match(27);
					fieldConditionString = fieldConditionString + " AND ";
					field_logical_factor();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop36;
				}
				
			} while (true);
			}
			field_logical_term_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_2);
		}
		returnAST = field_logical_term_AST;
	}
	
	public final void field_logical_factor() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_logical_factor_AST = null;
		
		try {      // for error handling
			{
			switch ( LA(1)) {
			case 33:
			{
				AST tmp5_AST = null;
				tmp5_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp5_AST);
				match(33);
				// NOT only sets in_not here. The text is written by check_InNot inside whichever
				// comparison follows, so "not > 5" gives " NOT  ( price > 5) ".
				in_not = true;
				break;
			}
			// These tokens begin a comparison, so they pass through without a NOT.
			case 7:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 20:
			case 22:
			case 23:
			case 28:
			case 31:
			case 32:
			case 36:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{
			switch ( LA(1)) {
			case 7:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 20:
			case 22:
			case 23:
			case 31:
			case 32:
			{
				field_exp_assignment();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 28:
			{
				AST tmp6_AST = null;
				tmp6_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp6_AST);
				match(28);
				check_InNot();
				// BETWEEN writes no parentheses: "between 1 and 9" gives " price BETWEEN 1 AND 9".
				// Its middle token 27 is matched here, so the AND loop in field_logical_term never
				// treats it as a logical AND.
				fieldConditionString = fieldConditionString + " " + fieldReference + " BETWEEN ";
				field_expression();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp7_AST = null;
				tmp7_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp7_AST);
				match(27);
				fieldConditionString = fieldConditionString + " AND ";
				field_expression();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 36:
			{
				AST tmp8_AST = null;
				tmp8_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp8_AST);
				match(36);
				check_InNot();
				// IN adds its own pair of parentheses around the list, so "in (1, 2)" yields "
				// (price IN  (1, 2) ) " before normalization.
				fieldConditionString = fieldConditionString + " (" + fieldReference + " IN ";
				field_exp_set();
				astFactory.addASTChild(currentAST, returnAST);
				fieldConditionString = fieldConditionString + ") ";
				break;
			}
			// A second NOT, or any token that cannot start a comparison, fails here.
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			field_logical_factor_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_3);
		}
		returnAST = field_logical_factor_AST;
	}
	
	/**
	 * Parses the list after IN between tokens 7 and 8. Each element is a number or a string
	 * literal, joined with ", ", and placeholders or expressions are not accepted there.
	 */
	public final void field_exp_set() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_exp_set_AST = null;
		AST LPAREN_AST = null;
		Token  var = null;
		AST var_AST = null;
		AST COMMA_AST = null;
		Token  var2 = null;
		AST var2_AST = null;
		AST RPAREN_AST = null;
		
		try {      // for error handling
			AST tmp9_AST = null;
			tmp9_AST = astFactory.create(LT(1));
			match(7);
			fieldConditionString = fieldConditionString + " (";
			{
			switch ( LA(1)) {
			case 20:
			{
				field_number();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 22:
			{
				var = LT(1);
				var_AST = astFactory.create(var);
				astFactory.addASTChild(currentAST, var_AST);
				match(22);
				// The string literal's token text is written unchanged.
				fieldConditionString = fieldConditionString + var.getText();
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{
			_loop43:
			do {
				if ((LA(1)==4)) {
					AST tmp10_AST = null;
					tmp10_AST = astFactory.create(LT(1));
					match(4);
					fieldConditionString = fieldConditionString + ", ";
					{
					switch ( LA(1)) {
					case 20:
					{
						field_number();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case 22:
					{
						var2 = LT(1);
						var2_AST = astFactory.create(var2);
						astFactory.addASTChild(currentAST, var2_AST);
						match(22);
						fieldConditionString = fieldConditionString + var2.getText();
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
				}
				else {
					break _loop43;
				}
				
			} while (true);
			}
			AST tmp11_AST = null;
			tmp11_AST = astFactory.create(LT(1));
			match(8);
			fieldConditionString = fieldConditionString +  ") ";
			field_exp_set_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_3);
		}
		returnAST = field_exp_set_AST;
	}
	
	/**
	 * Sum level: an optional leading sign, then terms joined by + or -. Each operator is written
	 * with spaces around it, so "> -3" ends as "price > - 3" after the double spaces collapse.
	 */
	public final void field_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_expression_AST = null;
		
		try {      // for error handling
			{
			switch ( LA(1)) {
			case 18:
			{
				AST tmp12_AST = null;
				tmp12_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp12_AST);
				match(18);
				fieldConditionString = fieldConditionString + " - ";
				break;
			}
			case 17:
			{
				AST tmp13_AST = null;
				tmp13_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp13_AST);
				match(17);
				fieldConditionString = fieldConditionString + " + ";
				break;
			}
			case 7:
			case 20:
			case 22:
			case 23:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			field_term();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop127:
			do {
				if ((LA(1)==17||LA(1)==18)) {
					{
					switch ( LA(1)) {
					case 18:
					{
						AST tmp14_AST = null;
						tmp14_AST = astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp14_AST);
						match(18);
						fieldConditionString = fieldConditionString + " - ";
						break;
					}
					case 17:
					{
						AST tmp15_AST = null;
						tmp15_AST = astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp15_AST);
						match(17);
						fieldConditionString = fieldConditionString + " + ";
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					field_term();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop127;
				}
				
			} while (true);
			}
			field_expression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_3);
		}
		returnAST = field_expression_AST;
	}
	
	/**
	 * Writes one comparison, choosing by the first token among four cases: a bare value or group,
	 * LIKE, a comparison operator, or IS [NOT] NULL.
	 */
	public final void field_exp_assignment() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_exp_assignment_AST = null;
		Token  ac = null;
		AST ac_AST = null;
		Token  lt = null;
		AST lt_AST = null;
		Token  gt = null;
		AST gt_AST = null;
		Token  ne = null;
		AST ne_AST = null;
		Token  le = null;
		AST le_AST = null;
		Token  ge = null;
		AST ge_AST = null;
		AST tmp19_AST = null;
		AST tmp20_AST = null;
		Token  notOpt = null;
		AST notOpt_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case 7:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 20:
			case 22:
			case 23:
			case 32:
			{
				{
				switch ( LA(1)) {
				case 17:
				case 18:
				case 20:
				case 22:
				case 23:
				case 7:
				{
					// Bare value or group: the value comes first and the reference after it, so
					// "5" yields " (5 = price) ".
					check_InNot();
					fieldConditionString = fieldConditionString + " (";
					field_expression();
					astFactory.addASTChild(currentAST, returnAST);
					if (quantifier.length() == 0)
					quantifier = QUANT_EQUAL;
					// readValue is true only if a plain value was written last. For a group such
					// as "(> 5 or < 2)" the inner comparisons cleared it, so no "= price" is
					// appended and the text is " ( ( price > 5)  OR  ( price < 2) ) ".
					if (readValue) {
					readValue = false;
					fieldConditionString = fieldConditionString + quantifier + fieldReference;
					}
					else
					quantifier = "";
					
					break;
				}
				case 32:
				{
					AST tmp17_AST = null;
					tmp17_AST = astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp17_AST);
					match(32);
					// The reference is written before check_InNot, so "not like x" becomes "price
					// NOT LIKE x" rather than putting NOT in front of the parenthesis.
					fieldConditionString += " (";
					fieldConditionString += " "+fieldReference+" ";
					check_InNot();
					fieldConditionString += " LIKE ";
					field_expression();
					astFactory.addASTChild(currentAST, returnAST);
					readValue = false;
					break;
				}
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				{
					{
					switch ( LA(1)) {
					case 11:
					{
						ac = LT(1);
						ac_AST = astFactory.create(ac);
						astFactory.makeASTRoot(currentAST, ac_AST);
						match(11);
						break;
					}
					case 15:
					{
						lt = LT(1);
						lt_AST = astFactory.create(lt);
						astFactory.makeASTRoot(currentAST, lt_AST);
						match(15);
						break;
					}
					case 13:
					{
						gt = LT(1);
						gt_AST = astFactory.create(gt);
						astFactory.makeASTRoot(currentAST, gt_AST);
						match(13);
						break;
					}
					case 16:
					{
						ne = LT(1);
						ne_AST = astFactory.create(ne);
						astFactory.makeASTRoot(currentAST, ne_AST);
						match(16);
						break;
					}
					case 14:
					{
						le = LT(1);
						le_AST = astFactory.create(le);
						astFactory.makeASTRoot(currentAST, le_AST);
						match(14);
						break;
					}
					case 12:
					{
						ge = LT(1);
						ge_AST = astFactory.create(ge);
						astFactory.makeASTRoot(currentAST, ge_AST);
						match(12);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					// Only the one operator token matched above is non-null, so the loop picks it.
					// Its text is upper-cased and padded with spaces, so a token whose text is >=
					// gives " >= ".
					Token  array[] = new Token[6];
					array[0] = ac;
					array[1] = lt;
					array[2] = gt;
					array[3] = ne;
					array[4] = le;
					array[5] = ge;
					
					for(int i=0;i<array.length;i++) {
					if (array[i] != null) {
					quantifier = " "+ array[i].getText().toUpperCase()+" ";
					break;
					}
					}
					check_InNot();
					fieldConditionString = fieldConditionString + " (";
					fieldConditionString = fieldConditionString + " " + fieldReference + quantifier;
					field_expression();
					astFactory.addASTChild(currentAST, returnAST);
					// Clearing readValue records that this comparison already wrote the reference,
					// which an enclosing bare-value branch relies on.
					readValue = false;
					quantifier = "";
					
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				// Closes the parenthesis opened by whichever of the three branches above ran.
				fieldConditionString = fieldConditionString + ") ";
				field_exp_assignment_AST = (AST)currentAST.root;
				break;
			}
			case 31:
			{
				AST tmp21_AST = null;
				tmp21_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp21_AST);
				match(31);
				{
				switch ( LA(1)) {
				case 33:
				{
					notOpt = LT(1);
					notOpt_AST = astFactory.create(notOpt);
					astFactory.makeASTRoot(currentAST, notOpt_AST);
					match(33);
					break;
				}
				case 34:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				// The same local is reused for the NULL node.
				tmp21_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp21_AST);
				match(34);
				// notOpt is set only when NOT comes between IS and NULL. A NOT before IS goes
				// through check_InNot instead, so "not is null" gives " NOT  (price  IS NULL ) ".
				String s = notOpt == null ? " IS NULL " : " IS NOT NULL ";
				check_InNot();
				fieldConditionString += " (";
				fieldConditionString += fieldReference +" "+ s+") ";
				field_exp_assignment_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_3);
		}
		returnAST = field_exp_assignment_AST;
	}
	
	/**
	 * Rebuilds a numeric literal from its parts: DIGITS, then an optional DOT with optional
	 * DIGITS, then an optional E with an optional sign and DIGITS, so "1.5E-3" is written back as
	 * "1.5E-3".
	 */
	public final void field_number() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_number_AST = null;
		Token  nu = null;
		AST nu_AST = null;
		AST eNotation_AST = null;
		Token  nu2 = null;
		AST nu2_AST = null;
		AST dNotation_AST = null;
		Token  nu3 = null;
		AST nu3_AST = null;
		
		try {      // for error handling
			nu = LT(1);
			nu_AST = astFactory.create(nu);
			astFactory.addASTChild(currentAST, nu_AST);
			match(20);
			// Marks a plain value for the bare-value branch of field_exp_assignment. Note that
			// field_exp_set also calls this rule.
			readValue = true;
			fieldConditionString += nu.getText();
			{
			switch ( LA(1)) {
			case 6:
			{
				dNotation_AST = (AST)astFactory.create(LT(1));
				// A dot with no digits after it is matched but not written, so "1." is written as
				// "1".
				match(6);
				{
				switch ( LA(1)) {
				// These tokens end the number without fractional digits, while 29 ("e") continues
				// on to the exponent below.
				case 1:
				case 4:
				case 8:
				case 17:
				case 18:
				case 27:
				case 29:
				case 35:
				case 37:
				case 38:
				{
					break;
				}
				case 20:
				{
					nu3 = LT(1);
					nu3_AST = (AST)astFactory.create(nu3);
					match(20);
					fieldConditionString += "."+ nu3.getText();
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				break;
			}
			case 1:
			case 4:
			case 8:
			case 17:
			case 18:
			case 27:
			case 29:
			case 35:
			case 37:
			case 38:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{
			switch ( LA(1)) {
			case 29:
			{
				eNotation_AST = (AST)astFactory.create(LT(1));
				match(29);
				// The exponent marker is written as an upper-case E whatever its token text was.
				fieldConditionString += "E";
				{
				switch ( LA(1)) {
				case 20:
				{
					break;
				}
				case 17:
				{
					AST tmp24_AST = null;
					tmp24_AST = astFactory.create(LT(1));
					match(17);
					fieldConditionString += "+";
					break;
				}
				case 18:
				{
					AST tmp25_AST = null;
					tmp25_AST = astFactory.create(LT(1));
					match(18);
					fieldConditionString += "-";
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				nu2 = LT(1);
				nu2_AST = (AST)astFactory.create(nu2);
				match(20);
				fieldConditionString += nu2.getText();
				break;
			}
			case 1:
			case 4:
			case 8:
			case 17:
			case 18:
			case 27:
			case 35:
			case 37:
			case 38:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			field_number_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_4);
		}
		returnAST = field_number_AST;
	}
	
	/**
	 * Product level: variables joined by token 38 (DIV), written " / ", or token 37 (STAR),
	 * written " * ".
	 */
	public final void field_term() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_term_AST = null;
		
		try {      // for error handling
			field_variable();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop135:
			do {
				if ((LA(1)==37||LA(1)==38)) {
					{
					switch ( LA(1)) {
					case 38:
					{
						AST tmp29_AST = null;
						tmp29_AST = astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp29_AST);
						match(38);
						fieldConditionString = fieldConditionString + " / ";
						break;
					}
					case 37:
					{
						AST tmp30_AST = null;
						tmp30_AST = astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp30_AST);
						match(37);
						fieldConditionString = fieldConditionString + " * ";
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					field_variable();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop135;
				}
				
			} while (true);
			}
			field_term_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_5);
		}
		returnAST = field_term_AST;
	}
	
	/**
	 * Single operand: a parenthesized sub-condition, a number, a string literal or a placeholder.
	 */
	public final void field_variable() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST field_variable_AST = null;
		AST LPAREN2_AST = null;
		AST RPAREN2_AST = null;
		Token  var = null;
		AST var_AST = null;
		Token  quote = null;
		AST quote_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case 7:
			{
				// The grouping parentheses are matched but not written here, because the nested
				// comparisons supply their own.
				LPAREN2_AST = (AST)astFactory.create(LT(1));
				match(7);
				field_condition();
				astFactory.addASTChild(currentAST, returnAST);
				RPAREN2_AST = (AST)astFactory.create(LT(1));
				match(8);
				field_variable_AST = (AST)currentAST.root;
				break;
			}
			case 20:
			{
				field_number();
				astFactory.addASTChild(currentAST, returnAST);
				field_variable_AST = (AST)currentAST.root;
				break;
			}
			case 22:
			{
				var = LT(1);
				var_AST = astFactory.create(var);
				astFactory.addASTChild(currentAST, var_AST);
				match(22);
				// String literals and placeholders are written as their raw token text and count
				// as plain values.
				readValue = true;
				fieldConditionString += var.getText();
				field_variable_AST = (AST)currentAST.root;
				break;
			}
			case 23:
			{
				quote = LT(1);
				quote_AST = astFactory.create(quote);
				astFactory.addASTChild(currentAST, quote_AST);
				match(23);
				readValue = true;
				fieldConditionString += quote.getText();
				field_variable_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_6);
		}
		returnAST = field_variable_AST;
	}
	
	
	/**
	 * Indexed by token type, so the numbers tested in the rules can be read off here, for example
	 * 35 is "or" and 20 is DIGITS.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"COMMA",
		"SEMI",
		"DOT",
		"LPAREN",
		"RPAREN",
		"LBRACKET",
		"RBRACKET",
		"ASSIGN",
		"GE",
		"GT",
		"LE",
		"LT",
		"NE",
		"PLUS",
		"MINUS",
		"IDENT",
		"DIGITS",
		"WS",
		"STRING_LITERAL",
		"SQLFREEPLACEHOLDER",
		"VOCAB",
		"ESC",
		"HEX_DIGIT",
		"\"and\"",
		"\"between\"",
		"\"e\"",
		"\"from\"",
		"\"is\"",
		"\"like\"",
		"\"not\"",
		"\"null\"",
		"\"or\"",
		"\"in\"",
		"STAR",
		"DIV"
	};
	
	/**
	 * Seven bit sets of token types, each handed to consumeUntil during error recovery.
	 * _tokenSet_3 is shared by four rules: field_logical_factor, field_exp_set, field_expression
	 * and field_exp_assignment.
	 */
	private static final long[] _tokenSet_0_data_ = { 2L, 0L};
	public static final BitSet _tokenSet_0 = new BitSet(_tokenSet_0_data_);
	private static final long[] _tokenSet_1_data_ = { 258L, 0L};
	public static final BitSet _tokenSet_1 = new BitSet(_tokenSet_1_data_);
	private static final long[] _tokenSet_2_data_ = { 34359738626L, 0L};
	public static final BitSet _tokenSet_2 = new BitSet(_tokenSet_2_data_);
	private static final long[] _tokenSet_3_data_ = { 34493956354L, 0L};
	public static final BitSet _tokenSet_3 = new BitSet(_tokenSet_3_data_);
	private static final long[] _tokenSet_4_data_ = { 446811210002L, 0L};
	public static final BitSet _tokenSet_4 = new BitSet(_tokenSet_4_data_);
	private static final long[] _tokenSet_5_data_ = { 34494349570L, 0L};
	public static final BitSet _tokenSet_5 = new BitSet(_tokenSet_5_data_);
	private static final long[] _tokenSet_6_data_ = { 446811209986L, 0L};
	public static final BitSet _tokenSet_6 = new BitSet(_tokenSet_6_data_);
	
}
