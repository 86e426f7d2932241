package ixtatec.bo.sqlBuilder.sqlreader;

import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.ASTArray;
import antlr.collections.impl.BitSet;

// Keyword tokens are matched by their type number; their text is listed in _tokenNames.
public class SqlParser extends LLkParser       implements SqlLexerTokenTypes
 {

	private String allErrorMessages = "";
	/**
	 * Only incremented, once for each command keyword matched, and never reset; a parser instance
	 * therefore labels only the first command it reads, and a second call to start() leaves
	 * statementType as it was.
	 */
	private int timesRun = 0;	// counts every parsed command, nested selects included; only compare it against 1
	/**
	 * Stays empty until a command rule runs with timesRun at 1; afterwards it changes only for an
	 * insert whose select is the second command counted, or for grouping and aggregate functions
	 * seen while timesRun is still 1.
	 */
	private String statementType = "";

	/**
	 * Returns Select, Select (grouped by...), Count results, Update, Delete, Insert by values or
	 * Insert by select, or the empty string when no command was counted. It is only meaningful
	 * after start(), because the rules set the field while they parse.
	 */
	public String getStatementType()
	{
		return statementType;
	}

/**
 * Base constructor for a chosen lookahead depth k; each public constructor passes 4, the depth the
 * four-token tests in table_ref rely on. Setting tokenNames lets the inherited error reporting
 * print token names instead of bare type numbers.
 */
protected SqlParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

/**
 * Public form with the fixed lookahead of 4 tokens over an existing buffer.
 */
public SqlParser(TokenBuffer tokenBuf) {
  this(tokenBuf,4);
}

/**
 * Same as the buffer constructor but reads from a token stream, usually the lexer, with depth k.
 */
protected SqlParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

/**
 * Usual entry point: wraps the lexer stream with four-token lookahead.
 */
public SqlParser(TokenStream lexer) {
  this(lexer,4);
}

/**
 * Shares input state with another parser object so both read the same token position.
 */
public SqlParser(ParserSharedInputState state) {
  super(state,4);
  tokenNames = _tokenNames;
}

	/**
	 * Entry rule: parses exactly one command chosen by its first keyword, then any run of
	 * semicolons, and leaves the command tree in returnAST. Tokens after the semicolons are not
	 * checked here, so a second command stays unread. On failure returnAST ends up null, because
	 * start_AST is assigned only after the whole command and its semicolons were matched.
	 */
	public final void start() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST start_AST = null;
		
		try {      // for error handling
			{
			// Keyword types as listed in _tokenNames: 75 is select, 77 update, 54 delete and 63
			// insert; any other first token is reported as an error.
			switch ( LA(1)) {
			case 75:
			{
				select_command();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 77:
			{
				update_command();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 54:
			{
				delete_command();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 63:
			{
				insert_command();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{ // ( ... )*
			// Semicolons are matched but never added, so a command followed by ;; gives the same
			// tree as the command alone, and zero semicolons are also accepted.
			loop3:
			do {
				if ((LA(1)==SEMI)) {
					AST tmp2_AST = null;
					tmp2_AST = (AST)astFactory.create(LT(1));
					match(SEMI);
				}
				else {
					break loop3;
				}
				
			} while (true);
			}
			start_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			// Recovery reports the exception, discards at least the current token, then skips
			// everything up to a member of _tokenSet_0 before returning a null tree.
			reportError(e);
			consume();
			consumeUntil(_tokenSet_0);
		}
		returnAST = start_AST;
	}
	
	/**
	 * Parses select, the attribute list, the from clause, then optional where, group by, having
	 * and order by clauses in that fixed order. Each optional clause is chosen by one token of
	 * lookahead; the listed follower tokens (end of input, semicolon, closing parenthesis, later
	 * clause keywords) let a clause be absent without error. The rule also serves subqueries and
	 * the select of an insert, so it increments timesRun every time it runs.
	 */
	public final void select_command() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST select_command_AST = null;
		
		try {      // for error handling
			AST tmp3_AST = null;
			tmp3_AST = (AST)astFactory.create(LT(1));
			// The select token itself is matched without being added, so currentAST.root is still
			// null when the wrapper node is made below.
			match(75);
			select_command_AST = (AST)currentAST.root;
			
					// Counting happens as soon as the keyword matches, before the clauses are
					// read, so any subquery in this select's where clause has already raised
					// timesRun when the group by check further down runs.
					timesRun++;

					// Only the outermost select labels the statement. When the second command
					// counted is a select and the label is still Insert by values, this is the
					// select inside an insert, which turns the label into Insert by select; any
					// other nested select leaves the label alone.
					if (timesRun == 1)
						statementType = "Select";
					else if ( timesRun==2 && statementType=="Insert by values" )
						statementType = "Insert by select";
					
			
			// Made from a null child, the result is a lone SELECT node. Because it has no
			// children, the child pointer set below is the node itself, so the attribute list,
			// table list and clause nodes added next become its following siblings: the select
			// comes back as a flat chain headed by SELECT.
			select_command_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(SELECTTYPE,"SELECT")).add(select_command_AST));
			currentAST.root = select_command_AST;
			currentAST.child = select_command_AST!=null &&select_command_AST.getFirstChild()!=null ?
				select_command_AST.getFirstChild() : select_command_AST;
			currentAST.advanceChildToEnd();
			// An attribute list before from is required; sqlAttributeSelection reports an error
			// unless it sees at least one attribute or aggregate call.
			sqlAttributeSelection();
			astFactory.addASTChild(currentAST, returnAST);
			from_clause();
			astFactory.addASTChild(currentAST, returnAST);
			{
			// 79 is where; its keyword node is kept in the chain just before the condition
			// subtree. 59 group, 60 having and 73 order are listed as followers so that a missing
			// where is not an error.
			switch ( LA(1)) {
			case 79:
			{
				AST tmp5_AST = null;
				tmp5_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp5_AST);
				match(79);
				condition();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case EOF:
			case SEMI:
			case RPAREN:
			case 59:
			case 60:
			case 73:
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
			// Group by marks the statement as grouped only while timesRun is 1. Example: in SELECT
			// a FROM t WHERE EXISTS (SELECT b FROM u) GROUP BY a the inner select has already
			// raised timesRun to 2, so the label stays Select.
			switch ( LA(1)) {
			case 59:
			{
				group_clause();
				astFactory.addASTChild(currentAST, returnAST);
				
				if ( timesRun==1)
					statementType = "Select (grouped by...)";
				
				break;
			}
			case EOF:
			case SEMI:
			case RPAREN:
			case 60:
			case 73:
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
			// 60 is having; like where, its keyword node is kept in front of its condition.
			switch ( LA(1)) {
			case 60:
			{
				AST tmp6_AST = null;
				tmp6_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp6_AST);
				match(60);
				condition();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case EOF:
			case SEMI:
			case RPAREN:
			case 73:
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
			// 73 is order; order by must come last, and only end of input, a semicolon or a
			// closing parenthesis, the end of a subquery, may follow the select.
			switch ( LA(1)) {
			case 73:
			{
				order_clause();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case EOF:
			case SEMI:
			case RPAREN:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			select_command_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			// Recovery set _tokenSet_1 is shared with order_clause, the other rule that can end a
			// select.
			reportError(e);
			consume();
			consumeUntil(_tokenSet_1);
		}
		returnAST = select_command_AST;
	}
	
	/**
	 * Parses update, the table list, the set clause and an optional where condition. Unlike
	 * select, the update keyword node is kept as head of the chain, and the table list and later
	 * parts follow it as siblings. After the optional where only end of input or a semicolon is
	 * accepted, so an update cannot stand inside parentheses.
	 */
	public final void update_command() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST update_command_AST = null;
		
		try {      // for error handling
			AST tmp7_AST = null;
			tmp7_AST = (AST)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp7_AST);
			match(77);
			
					// Counting here also means a select nested in the set or where part sees
					// timesRun above 1 and cannot relabel the statement.
					timesRun++;
					
					if (timesRun == 1)
						statementType = "Update";
					
			
			// No from keyword here: selected_table_list reads the table references directly after
			// update, and they must be followed by set.
			selected_table_list();
			astFactory.addASTChild(currentAST, returnAST);
			set_clause();
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			case 79:
			{
				AST tmp9_AST = null;
				tmp9_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp9_AST);
				match(79);
				condition();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case EOF:
			case SEMI:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			update_command_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			// Recovery for update, delete, insert and the values list uses the same set,
			// _tokenSet_2.
			reportError(e);
			consume();
			consumeUntil(_tokenSet_2);
		}
		returnAST = update_command_AST;
	}
	
	/**
	 * Parses delete, an attribute list, a from clause and an optional where condition; the delete
	 * keyword node is kept as head and the rest follow it as siblings. The attribute list between
	 * delete and from is required and is read by the same rule the select list uses.
	 */
	public final void delete_command() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST delete_command_AST = null;
		
		try {      // for error handling
			AST tmp10_AST = null;
			tmp10_AST = (AST)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp10_AST);
			// 54 is delete; counting happens before the attribute list is read, so aggregate calls
			// in that list see timesRun at 1.
			match(54);
			
					timesRun++;
					
					if (timesRun == 1)
						statementType = "Delete";
					
			
			sqlAttributeSelection();
			astFactory.addASTChild(currentAST, returnAST);
			from_clause();
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			case 79:
			{
				AST tmp12_AST = null;
				tmp12_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp12_AST);
				match(79);
				condition();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case EOF:
			case SEMI:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			delete_command_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_2);
		}
		returnAST = delete_command_AST;
	}
	
	/**
	 * Parses insert into, the target table with an optional column list, then either a values list
	 * or a select. Both keywords are dropped and an INSERT_INTO node heads the chain, with the
	 * table expression and the values or select subtree following it as siblings. The label Insert
	 * by values is set on entry and later changed by select_command when the select form is taken.
	 */
	public final void insert_command() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST insert_command_AST = null;
		
		try {      // for error handling
			AST tmp13_AST = null;
			tmp13_AST = (AST)astFactory.create(LT(1));
			// 63 is insert and 64 into; neither token is added, so currentAST.root is still null
			// here.
			match(63);
			AST tmp14_AST = null;
			tmp14_AST = (AST)astFactory.create(LT(1));
			match(64);
			insert_command_AST = (AST)currentAST.root;
			
					timesRun++;
					if (timesRun == 1)
						statementType = "Insert by values";
					
			
			
			{
			insert_command_AST = (AST)astFactory.make( (new ASTArray(1)).add(insert_command_AST));
			}
			// Made from a null child, the result is a lone INSERT_INTO node; as in select_command,
			// its empty child list makes the next additions siblings.
			insert_command_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(INSERTINTOTYPE,"INSERT_INTO")).add(insert_command_AST));
			currentAST.root = insert_command_AST;
			currentAST.child = insert_command_AST!=null &&insert_command_AST.getFirstChild()!=null ?
				insert_command_AST.getFirstChild() : insert_command_AST;
			currentAST.advanceChildToEnd();
			insert_table_exp();
			astFactory.addASTChild(currentAST, returnAST);
			{
			// 78 is values and 75 select; any other token after the table expression is an error.
			switch ( LA(1)) {
			case 78:
			{
				insert_value_list();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 75:
			{
				select_command();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			insert_command_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_2);
		}
		returnAST = insert_command_AST;
	}
	
	/**
	 * Reads the target table and, when a parenthesis follows, a comma-separated list of column
	 * identifiers. The column IDENT nodes follow the TABLEREFERENCENAME node as a flat sibling
	 * chain, while parentheses and commas are dropped; an empty list () is rejected because one
	 * IDENT is required. Example: Orders (id, total) yields the chain Orders, id, total.
	 */
	public final void insert_table_exp() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST insert_table_exp_AST = null;
		AST t_AST = null;
		
		try {      // for error handling
			sqlTableReference();
			t_AST = (AST)returnAST;
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			case LPAREN:
			{
				AST tmp15_AST = null;
				tmp15_AST = (AST)astFactory.create(LT(1));
				match(LPAREN);
				AST tmp16_AST = null;
				tmp16_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp16_AST);
				match(IDENT);
				{ // ( ... )*
				loop79:
				do {
					if ((LA(1)==COMMA)) {
						AST tmp17_AST = null;
						tmp17_AST = (AST)astFactory.create(LT(1));
						match(COMMA);
						AST tmp18_AST = null;
						tmp18_AST = (AST)astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp18_AST);
						match(IDENT);
					}
					else {
						break loop79;
					}
					
				} while (true);
				}
				AST tmp19_AST = null;
				tmp19_AST = (AST)astFactory.create(LT(1));
				match(RPAREN);
				break;
			}
			// Without a column list the table must be followed directly by select (75) or values
			// (78).
			case 75:
			case 78:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			insert_table_exp_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_3);
		}
		returnAST = insert_table_exp_AST;
	}
	
	/**
	 * Parses values followed by a parenthesized, comma-separated list of insert_value_param items.
	 * The values keyword, the parentheses and the commas are dropped; each parameter subtree is
	 * appended after the VALUES nodes built below, in input order.
	 */
	public final void insert_value_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST insert_value_list_AST = null;
		
		try {      // for error handling
			AST tmp20_AST = null;
			tmp20_AST = (AST)astFactory.create(LT(1));
			match(78);
			insert_value_list_AST = (AST)currentAST.root;
			
			{
			insert_value_list_AST = (AST)astFactory.make( (new ASTArray(1)).add(insert_value_list_AST));
			}
			insert_value_list_AST = (AST)astFactory.make( (new ASTArray(3)).add(astFactory.create(VALUETYPE,"VALUES")).add(astFactory.create(VALUETYPE,"VALUES")).add(insert_value_list_AST));
			currentAST.root = insert_value_list_AST;
			currentAST.child = insert_value_list_AST!=null &&insert_value_list_AST.getFirstChild()!=null ?
				insert_value_list_AST.getFirstChild() : insert_value_list_AST;
			currentAST.advanceChildToEnd();
			AST tmp22_AST = null;
			tmp22_AST = (AST)astFactory.create(LT(1));
			match(LPAREN);
			insert_value_param();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			// A comma always starts another parameter; nothing else continues the list, so a
			// trailing comma before ) is reported by insert_value_param.
			loop116:
			do {
				if ((LA(1)==COMMA)) {
					AST tmp23_AST = null;
					tmp23_AST = (AST)astFactory.create(LT(1));
					match(COMMA);
					insert_value_param();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop116;
				}
				
			} while (true);
			}
			AST tmp24_AST = null;
			tmp24_AST = (AST)astFactory.create(LT(1));
			match(RPAREN);
			insert_value_list_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_2);
		}
		returnAST = insert_value_list_AST;
	}
	
	/**
	 * Accepts a table name written as an identifier or as a string literal, and returns a single
	 * new TABLEREFERENCENAME node holding the bare name. The node made for the matched token is
	 * added first and then dropped when root is replaced. Example: the identifier Orders yields
	 * Orders; a string literal of 8 characters yields its middle 6.
	 */
	public final void sqlTableReference() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST sqlTableReference_AST = null;
		Token  r = null;
		AST r_AST = null;
		Token  t = null;
		AST t_AST = null;
		
		try {      // for error handling
			{
			switch ( LA(1)) {
			case IDENT:
			{
				r = LT(1);
				r_AST = (AST)astFactory.create(r);
				astFactory.addASTChild(currentAST, r_AST);
				match(IDENT);
				break;
			}
			case STRING_LITERAL:
			{
				t = LT(1);
				t_AST = (AST)astFactory.create(t);
				astFactory.addASTChild(currentAST, t_AST);
				match(STRING_LITERAL);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			sqlTableReference_AST = (AST)currentAST.root;
			
					// Exactly one of r and t is set, because the switch above either matched one
					// alternative or threw. For the literal, getText() still includes its
					// delimiters, so substring(1, length-1) cuts the first and last characters.
					String text;
					if (r!=null)
						text = r.getText();
					else {
						String all_text = t.getText();
						text = all_text.substring(1,all_text.length()-1);
					}
					sqlTableReference_AST = astFactory.create(TABLEREFERENCENAME,text);
					
			
			currentAST.root = sqlTableReference_AST;
			currentAST.child = sqlTableReference_AST!=null &&sqlTableReference_AST.getFirstChild()!=null ?
				sqlTableReference_AST.getFirstChild() : sqlTableReference_AST;
			currentAST.advanceChildToEnd();
			sqlTableReference_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_4);
		}
		returnAST = sqlTableReference_AST;
	}
	
	/**
	 * One insert value: a number, a string literal, a placeholder token, or any of these inside
	 * parentheses, which are unwrapped recursively so ((5)) yields the same number node as 5. The
	 * value node is returned as it is, with no wrapper node.
	 */
	public final void insert_value_param() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST insert_value_param_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case LPAREN:
			{
				AST tmp28_AST = null;
				tmp28_AST = (AST)astFactory.create(LT(1));
				match(LPAREN);
				insert_value_param();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp29_AST = null;
				tmp29_AST = (AST)astFactory.create(LT(1));
				match(RPAREN);
				insert_value_param_AST = (AST)currentAST.root;
				break;
			}
			case DIGITS:
			{
				number();
				astFactory.addASTChild(currentAST, returnAST);
				insert_value_param_AST = (AST)currentAST.root;
				break;
			}
			case STRING_LITERAL:
			{
				AST tmp30_AST = null;
				tmp30_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp30_AST);
				match(STRING_LITERAL);
				insert_value_param_AST = (AST)currentAST.root;
				break;
			}
			case SQLFREEPLACEHOLDER:
			{
				AST tmp31_AST = null;
				tmp31_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp31_AST);
				match(SQLFREEPLACEHOLDER);
				insert_value_param_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException e) {
			// Recovery skips to _tokenSet_5 so the enclosing values list can go on with its comma
			// or closing parenthesis.
			reportError(e);
			consume();
			consumeUntil(_tokenSet_5);
		}
		returnAST = insert_value_param_AST;
	}
	
	/**
	 * Rebuilds a numeric literal that the lexer split into several tokens, writing everything into
	 * the text of the first DIGITS node; the dot, fraction, exponent marker, sign and exponent
	 * tokens are matched without being kept as nodes. Example: tokens 3 . 14 e - 2 leave one node
	 * with text 3.14E-2. A dot with no digits after it is consumed and dropped, so 5 . yields 5.
	 * The long case lists are the tokens allowed to follow a number.
	 */
	public final void number() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST number_AST = null;
		
		try {      // for error handling
			AST tmp32_AST = null;
			tmp32_AST = (AST)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp32_AST);
			match(DIGITS);
			{
			switch ( LA(1)) {
			case DOT:
			{
				AST tmp36_AST = null;
				tmp36_AST = (AST)astFactory.create(LT(1));
				match(DOT);
				{
				switch ( LA(1)) {
				case DIGITS:
				{
					Token fraction = LT(1);
					astFactory.create(fraction);
					match(DIGITS);
					number_AST = (AST)currentAST.root;
					
									// number_AST is the DIGITS node added first, because it became
									// currentAST.root; its text is extended in place, e.g. 3
									// becomes 3.14.
									number_AST.setText( number_AST.getText() + "." + fraction.getText() );
									
					break;
				}
				case EOF:
				case COMMA:
				case SEMI:
				case RPAREN:
				case ASSIGN:
				case GE:
				case GT:
				case LE:
				case LT:
				case NE:
				case PLUS:
				case MINUS:
				case 49:
				case 57:
				case 59:
				case 60:
				case 65:
				case 68:
				case 69:
				case 71:
				case 72:
				case 73:
				case 76:
				case 79:
				case STAR:
				case DIV:
				{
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
			case EOF:
			case COMMA:
			case SEMI:
			case RPAREN:
			case ASSIGN:
			case GE:
			case GT:
			case LE:
			case LT:
			case NE:
			case PLUS:
			case MINUS:
			case 49:
			case 57:
			case 59:
			case 60:
			case 65:
			case 68:
			case 69:
			case 71:
			case 72:
			case 73:
			case 76:
			case 79:
			case STAR:
			case DIV:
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
			// 57 is the keyword e. After it come an optional + or - and a required DIGITS token;
			// the marker is always written as E, so 2 e 10 yields 2E10.
			case 57:
			{
				{
				AST tmp40_AST = null;
				tmp40_AST = (AST)astFactory.create(LT(1));
				match(57);
				number_AST = (AST)currentAST.root;
				
								// The E is written before the sign and exponent are checked, so a
								// failure after the marker still leaves E at the end of the text.
								number_AST.setText( number_AST.getText() + "E" );
								
				{
				switch ( LA(1)) {
				case PLUS:
				{
					AST tmp41_AST = null;
					tmp41_AST = (AST)astFactory.create(LT(1));
					match(PLUS);
					number_AST = (AST)currentAST.root;
					
										number_AST.setText( number_AST.getText() + "+" );
										
					break;
				}
				case DIGITS:
				{
					break;
				}
				case MINUS:
				{
					AST tmp42_AST = null;
					tmp42_AST = (AST)astFactory.create(LT(1));
					match(MINUS);
					number_AST = (AST)currentAST.root;
					
										number_AST.setText( number_AST.getText() + "-" );
										
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				Token exponent = LT(1);
				astFactory.create(exponent);
				match(DIGITS);
				number_AST = (AST)currentAST.root;
				
								number_AST.setText( number_AST.getText() + exponent.getText() );
								
				}
				break;
			}
			case EOF:
			case COMMA:
			case SEMI:
			case RPAREN:
			case ASSIGN:
			case GE:
			case GT:
			case LE:
			case LT:
			case NE:
			case PLUS:
			case MINUS:
			case 49:
			case 59:
			case 60:
			case 65:
			case 68:
			case 69:
			case 71:
			case 72:
			case 73:
			case 76:
			case 79:
			case STAR:
			case DIV:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			number_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_6);
		}
		returnAST = number_AST;
	}
	
	/**
	 * Comma-separated table_ref items, each appended after the TABLELIST nodes built first; commas
	 * are dropped. Used after from in select and delete, and directly after the update keyword.
	 */
	public final void selected_table_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST selected_table_list_AST = null;
		
		try {      // for error handling
			selected_table_list_AST = (AST)currentAST.root;
			
			{
			selected_table_list_AST = (AST)astFactory.make( (new ASTArray(1)).add(selected_table_list_AST));
			}
			selected_table_list_AST = (AST)astFactory.make( (new ASTArray(3)).add(astFactory.create(TABLELIST,"")).add(astFactory.create(TABLELIST,"")).add(selected_table_list_AST));
			currentAST.root = selected_table_list_AST;
			currentAST.child = selected_table_list_AST!=null &&selected_table_list_AST.getFirstChild()!=null ?
				selected_table_list_AST.getFirstChild() : selected_table_list_AST;
			currentAST.advanceChildToEnd();
			table_ref();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			// A comma always starts another table_ref; a trailing comma therefore reaches
			// table_ref, which reports it.
			loop130:
			do {
				if ((LA(1)==COMMA)) {
					AST tmp45_AST = null;
					tmp45_AST = (AST)astFactory.create(LT(1));
					match(COMMA);
					table_ref();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop130;
				}
				
			} while (true);
			}
			selected_table_list_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_7);
		}
		returnAST = selected_table_list_AST;
	}
	
	/**
	 * Parses set and one or more comma-separated exp_assignment items, e.g. a = 1, b = b + 1; each
	 * assignment tree is appended after the SET nodes, and the set keyword and commas are dropped.
	 * Assignments go through the same rule as where comparisons, so forms with LIKE or IS NULL
	 * also parse here.
	 */
	public final void set_clause() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST set_clause_AST = null;
		
		try {      // for error handling
			AST tmp47_AST = null;
			tmp47_AST = (AST)astFactory.create(LT(1));
			match(76);
			set_clause_AST = (AST)currentAST.root;
			set_clause_AST = (AST)astFactory.make( (new ASTArray(1)).add(set_clause_AST));
			set_clause_AST = (AST)astFactory.make( (new ASTArray(3)).add(astFactory.create(SETTYPE,"SET")).add(astFactory.create(SETTYPE,"SET")).add(set_clause_AST));
			currentAST.root = set_clause_AST;
			currentAST.child = set_clause_AST!=null &&set_clause_AST.getFirstChild()!=null ?
				set_clause_AST.getFirstChild() : set_clause_AST;
			currentAST.advanceChildToEnd();
			exp_assignment();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			loop136:
			do {
				if ((LA(1)==COMMA)) {
					AST tmp48_AST = null;
					tmp48_AST = (AST)astFactory.create(LT(1));
					match(COMMA);
					exp_assignment();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop136;
				}
				
			} while (true);
			}
			set_clause_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_8);
		}
		returnAST = set_clause_AST;
	}
	
	/**
	 * Or level of a condition: logical_term items separated by or (72). Each or wraps everything
	 * built so far under a new ORTYPE root and then appends the next term, so the tree nests to
	 * the left: a OR b OR c becomes OR(OR(a, b), c). The or keyword nodes are dropped.
	 */
	public final void condition() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST condition_AST = null;
		
		try {      // for error handling
			logical_term();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			loop90:
			do {
				if ((LA(1)==72)) {
					AST tmp49_AST = null;
					tmp49_AST = (AST)astFactory.create(LT(1));
					match(72);
					condition_AST = (AST)currentAST.root;
					
					// make takes the current root, the first term with any siblings, as the child
					// chain of the new OR node; the child pointer then moves to the end of that
					// chain so the next term lands after it.
					condition_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(ORTYPE,"OR")).add(condition_AST));
					currentAST.root = condition_AST;
					currentAST.child = condition_AST!=null &&condition_AST.getFirstChild()!=null ?
						condition_AST.getFirstChild() : condition_AST;
					currentAST.advanceChildToEnd();
					logical_term();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop90;
				}
				
			} while (true);
			}
			condition_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_9);
		}
		returnAST = condition_AST;
	}
	
	/**
	 * Select list: one or more comma-separated items, each a plain attribute when it starts with
	 * an identifier or string literal, or an aggregate call when it starts with one of the
	 * keywords 80 to 88 (avg through last). Items come back as a flat sibling chain in input
	 * order, with commas dropped.
	 */
	public final void sqlAttributeSelection() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST sqlAttributeSelection_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case STRING_LITERAL:
			case IDENT:
			{
				sqlAttributeReference();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			{
				sqlAttributeReferenceFct();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			{ // ( ... )*
			loop11:
			do {
				// After a comma only another attribute or aggregate call may follow; any other
				// token is reported as an error.
				if ((LA(1)==COMMA)) {
					AST tmp51_AST = null;
					tmp51_AST = (AST)astFactory.create(LT(1));
					match(COMMA);
					{
					switch ( LA(1)) {
					case STRING_LITERAL:
					case IDENT:
					{
						sqlAttributeReference();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case 80:
					case 81:
					case 82:
					case 83:
					case 84:
					case 85:
					case 86:
					case 87:
					case 88:
					{
						sqlAttributeReferenceFct();
						astFactory.addASTChild(currentAST, returnAST);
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
					break loop11;
				}
				
			} while (true);
			}
			sqlAttributeSelection_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_10);
		}
		returnAST = sqlAttributeSelection_AST;
	}
	
	/**
	 * Matches from (58) and returns the selected_table_list subtree; the from keyword itself is
	 * not kept.
	 */
	public final void from_clause() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST from_clause_AST = null;
		
		try {      // for error handling
			AST tmp53_AST = null;
			tmp53_AST = (AST)astFactory.create(LT(1));
			match(58);
			selected_table_list();
			astFactory.addASTChild(currentAST, returnAST);
			from_clause_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_11);
		}
		returnAST = from_clause_AST;
	}
	
	/**
	 * One table or join: a table reference or a parenthesized table_ref, optionally followed by
	 * inner, left or right join and another table_ref. The join wraps the tree built so far in a
	 * JOINTYPEINNER, JOINTYPELEFT or JOINTYPERIGHT node and appends the recursively parsed right
	 * side, so joins nest to the right: a INNER JOIN b LEFT JOIN c gives INNER(a, LEFT(b, c)). An
	 * on condition is tried as soon as the right side returns, so the first on goes to the
	 * innermost join still without one.
	 */
	public final void table_ref() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST table_ref_AST = null;
		Token  i = null;
		AST i_AST = null;
		Token  l = null;
		AST l_AST = null;
		Token  r = null;
		AST r_AST = null;
		
		try {      // for error handling
			{
			switch ( LA(1)) {
			case IDENT:
			case STRING_LITERAL:
			{
				sqlTableReference();
				astFactory.addASTChild(currentAST, returnAST);
				{
				// 62 is inner, 67 left and 74 right; whichever comes must be followed by join
				// (66), and neither keyword is kept as a node.
				switch ( LA(1)) {
				case 62:
				case 67:
				case 74:
				{
					{
					switch ( LA(1)) {
					case 62:
					{
						i = LT(1);
						i_AST = (AST)astFactory.create(i);
						match(62);
						break;
					}
					case 67:
					{
						l = LT(1);
						l_AST = (AST)astFactory.create(l);
						match(67);
						break;
					}
					case 74:
					{
						r = LT(1);
						r_AST = (AST)astFactory.create(r);
						match(74);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					AST tmp57_AST = null;
					tmp57_AST = (AST)astFactory.create(LT(1));
					match(66);
					table_ref_AST = (AST)currentAST.root;
					
											// Exactly one of i, l and r is non-null, because the
											// switch above matched one keyword or threw. They are
											// locals of this call, so the recursion below cannot
											// mix up the join types of different levels.
											if (i!= null)
											{
												table_ref_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(JOINTYPEINNER,"")).add(table_ref_AST));
											}
											else if (l != null)
											{
												table_ref_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(JOINTYPELEFT,"")).add(table_ref_AST));
											}
											else if (r != null)
											{
												table_ref_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(JOINTYPERIGHT,"")).add(table_ref_AST));
											}
											
					currentAST.root = table_ref_AST;
					currentAST.child = table_ref_AST!=null &&table_ref_AST.getFirstChild()!=null ?
						table_ref_AST.getFirstChild() : table_ref_AST;
					currentAST.advanceChildToEnd();
					// The right side is parsed by this same rule, so it can carry its own join and
					// on clause before control returns here.
					table_ref();
					astFactory.addASTChild(currentAST, returnAST);
					{
					// Deciding on an on clause uses all four lookahead tokens: on (71) must be
					// followed by tokens that can start and continue a condition. Otherwise the
					// next four tokens must fit the follow sets of a join without on, or the join
					// is an error. The on keyword node is kept just before its condition.
					if ((LA(1)==71) && (_tokenSet_12.member(LA(2))) && (_tokenSet_13.member(LA(3))) && (_tokenSet_14.member(LA(4)))) {
						AST tmp58_AST = null;
						tmp58_AST = (AST)astFactory.create(LT(1));
						match(71);
						condition();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else if ((_tokenSet_9.member(LA(1))) && (_tokenSet_15.member(LA(2))) && (_tokenSet_16.member(LA(3))) && (_tokenSet_17.member(LA(4)))) {
					}
					else {
						throw new NoViableAltException(LT(1), getFilename());
					}
					
					}
					break;
				}
				// Tokens allowed after a plain table, including on (71) for an enclosing join and
				// set (76) after the table list of an update.
				case EOF:
				case COMMA:
				case SEMI:
				case RPAREN:
				case 59:
				case 60:
				case 71:
				case 73:
				case 76:
				case 79:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				table_ref_AST = (AST)currentAST.root;
				break;
			}
			// Parenthesized form: the parentheses are dropped and the inner table_ref tree is used
			// like a single table, so (a INNER JOIN b ON x) LEFT JOIN c puts the whole inner join
			// on the left side of the left join.
			case LPAREN:
			{
				AST tmp59_AST = null;
				tmp59_AST = (AST)astFactory.create(LT(1));
				match(LPAREN);
				table_ref();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp60_AST = null;
				tmp60_AST = (AST)astFactory.create(LT(1));
				match(RPAREN);
				{
				switch ( LA(1)) {
				case 62:
				case 67:
				case 74:
				{
					{
					switch ( LA(1)) {
					case 62:
					{
						i = LT(1);
						i_AST = (AST)astFactory.create(i);
						match(62);
						break;
					}
					case 67:
					{
						l = LT(1);
						l_AST = (AST)astFactory.create(l);
						match(67);
						break;
					}
					case 74:
					{
						r = LT(1);
						r_AST = (AST)astFactory.create(r);
						match(74);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					AST tmp62_AST = null;
					tmp62_AST = (AST)astFactory.create(LT(1));
					match(66);
					table_ref_AST = (AST)currentAST.root;
					
											if (i!= null)
											{
												table_ref_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(JOINTYPEINNER,"")).add(table_ref_AST));
											}
											else if (l != null)
											{
												table_ref_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(JOINTYPELEFT,"")).add(table_ref_AST));
											}
											else if (r != null)
											{
												table_ref_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(JOINTYPERIGHT,"")).add(table_ref_AST));
											}
											
					currentAST.root = table_ref_AST;
					currentAST.child = table_ref_AST!=null &&table_ref_AST.getFirstChild()!=null ?
						table_ref_AST.getFirstChild() : table_ref_AST;
					currentAST.advanceChildToEnd();
					table_ref();
					astFactory.addASTChild(currentAST, returnAST);
					{
					if ((LA(1)==71) && (_tokenSet_12.member(LA(2))) && (_tokenSet_13.member(LA(3))) && (_tokenSet_14.member(LA(4)))) {
						AST tmp63_AST = null;
						tmp63_AST = (AST)astFactory.create(LT(1));
						match(71);
						condition();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else if ((_tokenSet_9.member(LA(1))) && (_tokenSet_15.member(LA(2))) && (_tokenSet_16.member(LA(3))) && (_tokenSet_17.member(LA(4)))) {
					}
					else {
						throw new NoViableAltException(LT(1), getFilename());
					}
					
					}
					break;
				}
				case EOF:
				case COMMA:
				case SEMI:
				case RPAREN:
				case 59:
				case 60:
				case 71:
				case 73:
				case 76:
				case 79:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				table_ref_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
		}
		catch (RecognitionException e) {
			// Recovery skips to _tokenSet_9, the same set that ends a condition, so a broken join
			// leaves the following clause readable.
			reportError(e);
			consume();
			consumeUntil(_tokenSet_9);
		}
		returnAST = table_ref_AST;
	}
	
	/**
	 * Matches group by (59 then 53), drops both keywords and appends one or more comma-separated
	 * expressions after the GROUP nodes built below; commas are dropped. Any expression is
	 * accepted, not only column names.
	 */
	public final void group_clause() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST group_clause_AST = null;
		
		try {      // for error handling
			AST tmp65_AST = null;
			tmp65_AST = (AST)astFactory.create(LT(1));
			match(59);
			AST tmp66_AST = null;
			tmp66_AST = (AST)astFactory.create(LT(1));
			match(53);
			group_clause_AST = (AST)currentAST.root;
			
			{
			group_clause_AST = (AST)astFactory.make( (new ASTArray(1)).add(group_clause_AST));
			}
			group_clause_AST = (AST)astFactory.make( (new ASTArray(3)).add(astFactory.create(GROUPTYPE,"GROUP")).add(astFactory.create(GROUPTYPE,"GROUP")).add(group_clause_AST));
			currentAST.root = group_clause_AST;
			currentAST.child = group_clause_AST!=null &&group_clause_AST.getFirstChild()!=null ?
				group_clause_AST.getFirstChild() : group_clause_AST;
			currentAST.advanceChildToEnd();
			// The first expression is required; group by with nothing after it is reported by
			// expression.
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			loop101:
			do {
				if ((LA(1)==COMMA)) {
					AST tmp68_AST = null;
					tmp68_AST = (AST)astFactory.create(LT(1));
					match(COMMA);
					expression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop101;
				}
				
			} while (true);
			}
			group_clause_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_18);
		}
		returnAST = group_clause_AST;
	}
	
	/**
	 * Matches order by (73 then 53). The order token is made root and then wrapped, giving an
	 * ORDER node whose first child is the order keyword node, and each sorted_def is appended
	 * after that child. Example: ORDER BY t.a DESC, t.b ASC gives ORDER(order, t.a, desc, t.b,
	 * asc).
	 */
	public final void order_clause() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST order_clause_AST = null;
		
		try {      // for error handling
			AST tmp69_AST = null;
			tmp69_AST = (AST)astFactory.create(LT(1));
			// makeASTRoot on an empty pair just makes the order token the root; wrapping it below
			// keeps it as the ORDER node's first child.
			astFactory.makeASTRoot(currentAST, tmp69_AST);
			match(73);
			AST tmp70_AST = null;
			tmp70_AST = (AST)astFactory.create(LT(1));
			match(53);
			order_clause_AST = (AST)currentAST.root;
			
			order_clause_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(ORDERTYPE,"ORDER")).add(order_clause_AST));
			currentAST.root = order_clause_AST;
			currentAST.child = order_clause_AST!=null &&order_clause_AST.getFirstChild()!=null ?
				order_clause_AST.getFirstChild() : order_clause_AST;
			currentAST.advanceChildToEnd();
			sorted_def();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			loop106:
			do {
				if ((LA(1)==COMMA)) {
					AST tmp73_AST = null;
					tmp73_AST = (AST)astFactory.create(LT(1));
					match(COMMA);
					sorted_def();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop106;
				}
				
			} while (true);
			}
			order_clause_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_1);
		}
		returnAST = order_clause_AST;
	}
	
	/**
	 * Reads an attribute written as [table.]name [AS alias] and collapses it into one
	 * COMPLETEATTRIBUTENAME node whose text is the rebuilt reference. There are two forms: an
	 * identifier with an optional identifier-and-dot prefix, or a string literal naming the table,
	 * optionally followed by a dot and an identifier. The token nodes added while matching are
	 * dropped when root is replaced. The long case lists are the tokens allowed after an
	 * attribute.
	 */
	public final void sqlAttributeReference() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST sqlAttributeReference_AST = null;
		Token  te = null;
		AST te_AST = null;
		Token  attr = null;
		AST attr_AST = null;
		Token  a = null;
		AST a_AST = null;
		Token  s = null;
		AST s_AST = null;
		Token  t = null;
		AST t_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case IDENT:
			{
				{
				// Two tokens of lookahead split t.col from col: an identifier followed by a dot is
				// the table prefix; otherwise the identifier must be followed by a token in
				// _tokenSet_19 and is the attribute itself.
				if ((LA(1)==IDENT) && (LA(2)==DOT)) {
					te = LT(1);
					te_AST = (AST)astFactory.create(te);
					astFactory.addASTChild(currentAST, te_AST);
					match(IDENT);
					{
					AST tmp75_AST = null;
					tmp75_AST = (AST)astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp75_AST);
					match(DOT);
					}
				}
				else if ((LA(1)==IDENT) && (_tokenSet_19.member(LA(2)))) {
				}
				else {
					throw new NoViableAltException(LT(1), getFilename());
				}
				
				}
				attr = LT(1);
				attr_AST = (AST)astFactory.create(attr);
				astFactory.addASTChild(currentAST, attr_AST);
				match(IDENT);
				{
				switch ( LA(1)) {
				// 50 is as; the alias is either an identifier used as it is or a string literal
				// whose spaces become underscores and whose first and last characters are cut
				// below.
				case 50:
				{
					AST tmp76_AST = null;
					tmp76_AST = (AST)astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp76_AST);
					match(50);
					{
					switch ( LA(1)) {
					case IDENT:
					{
						a = LT(1);
						a_AST = (AST)astFactory.create(a);
						astFactory.addASTChild(currentAST, a_AST);
						match(IDENT);
						break;
					}
					case STRING_LITERAL:
					{
						s = LT(1);
						s_AST = (AST)astFactory.create(s);
						astFactory.addASTChild(currentAST, s_AST);
						match(STRING_LITERAL);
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
				case EOF:
				case COMMA:
				case SEMI:
				case RPAREN:
				case ASSIGN:
				case GE:
				case GT:
				case LE:
				case LT:
				case NE:
				case PLUS:
				case MINUS:
				case 49:
				case 51:
				case 55:
				case 58:
				case 59:
				case 60:
				case 65:
				case 68:
				case 69:
				case 71:
				case 72:
				case 73:
				case 76:
				case 79:
				case STAR:
				case DIV:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				sqlAttributeReference_AST = (AST)currentAST.root;
				
						// Without a prefix the table part is empty but the dot is still written,
						// so price becomes .price, while t.price stays t.price; only an attribute
						// whose text is * skips both table and dot. Alias example: t.price AS a
						// string literal whose inner text is unit price gives t.price AS
						// unit_price, the spaces being replaced before the ends are cut.
						String attrTableName = "";
						String attrName = attr.getText();
						if( te!=null )
						{
							attrTableName = te.getText();
							te.setText("");
						}
						
						// "*" is kept without a table prefix
						String attrFull = (attrName.equals("*") ? "" : attrTableName + ".") + attrName;
						
						if( a!=null )
							attrFull+=" AS " + a.getText();
						else if( s!=null )
						{
							String alias = s.getText().replace(' ', '_');
							attrFull+=" AS " + alias.substring(1, alias.length()-1);
						}
				
						sqlAttributeReference_AST = astFactory.create(COMPLETEATTRIBUTENAME,attrFull);
						
				currentAST.root = sqlAttributeReference_AST;
				currentAST.child = sqlAttributeReference_AST!=null &&sqlAttributeReference_AST.getFirstChild()!=null ?
					sqlAttributeReference_AST.getFirstChild() : sqlAttributeReference_AST;
				currentAST.advanceChildToEnd();
				break;
			}
			// A string literal is read as a table name only when a dot and an identifier follow.
			// Alone it keeps its own node, delimiters included, and is not turned into
			// COMPLETEATTRIBUTENAME; string constants in conditions reach the tree this way,
			// through variable.
			case STRING_LITERAL:
			{
				t = LT(1);
				t_AST = (AST)astFactory.create(t);
				astFactory.addASTChild(currentAST, t_AST);
				match(STRING_LITERAL);
				{
				switch ( LA(1)) {
				case DOT:
				{
					AST tmp79_AST = null;
					tmp79_AST = (AST)astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp79_AST);
					match(DOT);
					attr = LT(1);
					attr_AST = (AST)astFactory.create(attr);
					astFactory.addASTChild(currentAST, attr_AST);
					match(IDENT);
					{
					switch ( LA(1)) {
					case 50:
					{
						AST tmp80_AST = null;
						tmp80_AST = (AST)astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp80_AST);
						match(50);
						{
						switch ( LA(1)) {
						case IDENT:
						{
							a = LT(1);
							a_AST = (AST)astFactory.create(a);
							astFactory.addASTChild(currentAST, a_AST);
							match(IDENT);
							break;
						}
						case STRING_LITERAL:
						{
							s = LT(1);
							s_AST = (AST)astFactory.create(s);
							astFactory.addASTChild(currentAST, s_AST);
							match(STRING_LITERAL);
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
					case EOF:
					case COMMA:
					case SEMI:
					case RPAREN:
					case ASSIGN:
					case GE:
					case GT:
					case LE:
					case LT:
					case NE:
					case PLUS:
					case MINUS:
					case 49:
					case 51:
					case 55:
					case 58:
					case 59:
					case 60:
					case 65:
					case 68:
					case 69:
					case 71:
					case 72:
					case 73:
					case 76:
					case 79:
					case STAR:
					case DIV:
					{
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
				case EOF:
				case COMMA:
				case SEMI:
				case RPAREN:
				case ASSIGN:
				case GE:
				case GT:
				case LE:
				case LT:
				case NE:
				case PLUS:
				case MINUS:
				case 49:
				case 51:
				case 55:
				case 58:
				case 59:
				case 60:
				case 65:
				case 68:
				case 69:
				case 71:
				case 72:
				case 73:
				case 76:
				case 79:
				case STAR:
				case DIV:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				sqlAttributeReference_AST = (AST)currentAST.root;
				
						// attr is set only by the dot branch, so this runs only for the
						// literal-table form; the table text loses its first and last characters
						// and the alias is built as in the identifier branch.
						if( attr!=null )
						{
							String tableText = t.getText();
							String attrName = attr.getText();
							String attrTableName = tableText.substring(1, tableText.length()-1);
							String attrFull = (attrName.equals("*") ? "" : attrTableName + ".") + attrName;
							
							if( a!=null )
								attrFull+=" AS " + a.getText();
							else if( s!=null )
							{
								String alias = s.getText().replace(' ', '_');
								attrFull+=" AS " + alias.substring(1, alias.length()-1);
							}
							
							sqlAttributeReference_AST = astFactory.create(COMPLETEATTRIBUTENAME,attrFull);
						}
						
				currentAST.root = sqlAttributeReference_AST;
				currentAST.child = sqlAttributeReference_AST!=null &&sqlAttributeReference_AST.getFirstChild()!=null ?
					sqlAttributeReference_AST.getFirstChild() : sqlAttributeReference_AST;
				currentAST.advanceChildToEnd();
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			sqlAttributeReference_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_20);
		}
		returnAST = sqlAttributeReference_AST;
	}
	
	/**
	 * Aggregate call in a select list: a keyword (avg 80, count 81, max 82, min 83, stdev 84, sum
	 * 85, var 86, first 87, last 88), a parenthesized [table.]column with exactly one identifier
	 * inside, and an optional alias written as an identifier or in brackets. It returns a
	 * GROUPFKTTYPE node named by the uppercase function with one COMPLETEATTRIBUTENAME child, or a
	 * lone * node for a count in the outermost statement. The token nodes added while matching are
	 * replaced by that result.
	 */
	public final void sqlAttributeReferenceFct() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST sqlAttributeReferenceFct_AST = null;
		Token  MAX = null;
		AST MAX_AST = null;
		Token  MIN = null;
		AST MIN_AST = null;
		Token  AVG = null;
		AST AVG_AST = null;
		Token  STDEV = null;
		AST STDEV_AST = null;
		Token  SUM = null;
		AST SUM_AST = null;
		Token  VAR = null;
		AST VAR_AST = null;
		Token  FIRST = null;
		AST FIRST_AST = null;
		Token  LAST = null;
		AST LAST_AST = null;
		Token  COUNT = null;
		AST COUNT_AST = null;
		Token  te = null;
		AST te_AST = null;
		Token  attr = null;
		AST attr_AST = null;
		Token  a = null;
		AST a_AST = null;
		Token  s = null;
		AST s_AST = null;
		
			// One slot per function keyword; after matching exactly one slot is non-null, which
			// the loop below uses to find the function.
			Token tokens[] = new Token[9];
			String attrTableName="";
			String attrFull = "";
			String function = "";
	
		
		try {      // for error handling
			{
			switch ( LA(1)) {
			case 82:
			{
				MAX = LT(1);
				MAX_AST = (AST)astFactory.create(MAX);
				astFactory.addASTChild(currentAST, MAX_AST);
				match(82);
				break;
			}
			case 83:
			{
				MIN = LT(1);
				MIN_AST = (AST)astFactory.create(MIN);
				astFactory.addASTChild(currentAST, MIN_AST);
				match(83);
				break;
			}
			case 80:
			{
				AVG = LT(1);
				AVG_AST = (AST)astFactory.create(AVG);
				astFactory.addASTChild(currentAST, AVG_AST);
				match(80);
				break;
			}
			case 84:
			{
				STDEV = LT(1);
				STDEV_AST = (AST)astFactory.create(STDEV);
				astFactory.addASTChild(currentAST, STDEV_AST);
				match(84);
				break;
			}
			case 85:
			{
				SUM = LT(1);
				SUM_AST = (AST)astFactory.create(SUM);
				astFactory.addASTChild(currentAST, SUM_AST);
				match(85);
				break;
			}
			case 86:
			{
				VAR = LT(1);
				VAR_AST = (AST)astFactory.create(VAR);
				astFactory.addASTChild(currentAST, VAR_AST);
				match(86);
				break;
			}
			case 87:
			{
				FIRST = LT(1);
				FIRST_AST = (AST)astFactory.create(FIRST);
				astFactory.addASTChild(currentAST, FIRST_AST);
				match(87);
				break;
			}
			case 88:
			{
				LAST = LT(1);
				LAST_AST = (AST)astFactory.create(LAST);
				astFactory.addASTChild(currentAST, LAST_AST);
				match(88);
				break;
			}
			case 81:
			{
				COUNT = LT(1);
				COUNT_AST = (AST)astFactory.create(COUNT);
				astFactory.addASTChild(currentAST, COUNT_AST);
				match(81);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			AST tmp85_AST = null;
			tmp85_AST = (AST)astFactory.create(LT(1));
			match(LPAREN);
			{
			// The argument must be an identifier, optionally prefixed by an identifier and a dot,
			// and then ); expressions or several arguments are errors here, unlike in factor,
			// which takes full expressions.
			if ((LA(1)==IDENT) && (LA(2)==DOT)) {
				te = LT(1);
				te_AST = (AST)astFactory.create(te);
				astFactory.addASTChild(currentAST, te_AST);
				match(IDENT);
				{
				AST tmp86_AST = null;
				tmp86_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp86_AST);
				match(DOT);
				}
			}
			else if ((LA(1)==IDENT) && (LA(2)==RPAREN)) {
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
			}
			attr = LT(1);
			attr_AST = (AST)astFactory.create(attr);
			astFactory.addASTChild(currentAST, attr_AST);
			match(IDENT);
			AST tmp87_AST = null;
			tmp87_AST = (AST)astFactory.create(LT(1));
			match(RPAREN);
			{
			// After the closing parenthesis only a comma, from (58) or as (50) is accepted, so an
			// aggregate call here must end the list item.
			switch ( LA(1)) {
			case COMMA:
			case 58:
			{
				break;
			}
			case 50:
			{
				AST tmp88_AST = null;
				tmp88_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp88_AST);
				match(50);
				{
				switch ( LA(1)) {
				case IDENT:
				{
					a = LT(1);
					a_AST = (AST)astFactory.create(a);
					astFactory.addASTChild(currentAST, a_AST);
					match(IDENT);
					break;
				}
				// Bracketed alias: the brackets are dropped and spaces in the identifier text
				// become underscores below; no characters are cut, unlike the string-literal alias
				// in sqlAttributeReference.
				case LBRACKET:
				{
					AST tmp89_AST = null;
					tmp89_AST = (AST)astFactory.create(LT(1));
					match(LBRACKET);
					s = LT(1);
					s_AST = (AST)astFactory.create(s);
					astFactory.addASTChild(currentAST, s_AST);
					match(IDENT);
					AST tmp90_AST = null;
					tmp90_AST = (AST)astFactory.create(LT(1));
					match(RBRACKET);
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
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			sqlAttributeReferenceFct_AST = (AST)currentAST.root;
			
					tokens[0] = MAX;
					tokens[1] = MIN;
					tokens[2] = AVG;
					tokens[3] = STDEV;
					tokens[4] = SUM;
					tokens[5] = VAR;
					tokens[6] = FIRST;
					tokens[7] = LAST;
					tokens[8] = COUNT;
					
					String attrName = attr.getText();
					if( te!=null )
					{
						attrTableName = te.getText();
						te.setText("");
					}
				
					// Same name rule as sqlAttributeReference: max(price) gives .price, and
					// max(t.price) AS top gives t.price AS top under a MAX node.
					attrFull = (attrName.equals("*") ? "" : attrTableName + ".") + attrName;
					
					if( a!=null )
						attrFull+=" AS " + a.getText();
					else if( s!=null )
						attrFull+=" AS " + s.getText().replace(' ', '_');
						
					// Only the first non-null slot matters. In a nested select, with timesRun
					// above 1, neither branch below runs: the uppercase keyword is kept, so
					// count(x) there still yields a COUNT node, and the label is left alone.
					for( int i=0; i<tokens.length; i++ )
					{
						if ( tokens[i]!=null )
						{
							function = tokens[i].getText().toUpperCase();
							if ( timesRun==1 && tokens[i]!=COUNT ){	// aggregate function in the outer statement
								statementType = "Select (grouped by...)";
							}
							else if ( timesRun==1 )
							{
								statementType = "Count results";	// count on the outer statement gets no function node
								function = null;
							}
							break;
						}
					}
				
					// Example: count(t.id) in the outermost select yields only a
					// COMPLETEATTRIBUTENAME node with text *, and t.id does not appear in the
					// tree.
					if( function!=null && function.length()>0 )
					{
						sqlAttributeReferenceFct_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(GROUPFKTTYPE,function)).add(astFactory.create(COMPLETEATTRIBUTENAME,attrFull)));
					}
					else
					{
						sqlAttributeReferenceFct_AST = (AST)astFactory.make( (new ASTArray(1)).add(astFactory.create(COMPLETEATTRIBUTENAME,"*")));
					}
					
			currentAST.root = sqlAttributeReferenceFct_AST;
			currentAST.child = sqlAttributeReferenceFct_AST!=null &&sqlAttributeReferenceFct_AST.getFirstChild()!=null ?
				sqlAttributeReferenceFct_AST.getFirstChild() : sqlAttributeReferenceFct_AST;
			currentAST.advanceChildToEnd();
			sqlAttributeReferenceFct_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_21);
		}
		returnAST = sqlAttributeReferenceFct_AST;
	}
	
	/**
	 * Comparison level: an expression followed by IS [NOT] NULL, by a comparison operator and a
	 * second expression, by LIKE or NOT LIKE and an expression, or by nothing. An operator becomes
	 * root over the left expression and the right one is appended: price >= 10 gives GE(.price,
	 * 10). LIKE puts the left side under a LIKETYPE node, NOT LIKE puts that like tree under NOT
	 * nodes, and IS NULL or IS NOT NULL wrap the left side in ISNULLTYPE or ISNOTNULLTYPE. Set
	 * assignments use the ASSIGN form.
	 */
	public final void exp_assignment() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST exp_assignment_AST = null;
		Token  n = null;
		AST n_AST = null;
		
		
		try {      // for error handling
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			// 65 is is; what follows must be null (70), with an optional not (69) between the two,
			// and none of these keywords is kept as a node.
			case 65:
			{
				{
				AST tmp89_AST = null;
				tmp89_AST = (AST)astFactory.create(LT(1));
				match(65);
				{
				switch ( LA(1)) {
				case 69:
				{
					n = LT(1);
					n_AST = (AST)astFactory.create(n);
					match(69);
					break;
				}
				case 70:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				AST tmp91_AST = null;
				tmp91_AST = (AST)astFactory.create(LT(1));
				match(70);
				exp_assignment_AST = (AST)currentAST.root;
				
									// n is set only when not came between is and null, which picks
									// both the node type and its text.
									int tag = (n==null) ? ISNULLTYPE:ISNOTNULLTYPE;
				String txt = (n==null) ? "IS NULL":"IS NOT NULL";
					
				exp_assignment_AST = (AST)astFactory.make( (new ASTArray(3)).add(astFactory.create(tag,txt)).add(astFactory.create(tag,txt)).add(exp_assignment_AST));
				currentAST.root = exp_assignment_AST;
				currentAST.child = exp_assignment_AST!=null &&exp_assignment_AST.getFirstChild()!=null ?
					exp_assignment_AST.getFirstChild() : exp_assignment_AST;
				currentAST.advanceChildToEnd();
				}
				break;
			}
			case EOF:
			case COMMA:
			case SEMI:
			case RPAREN:
			case ASSIGN:
			case GE:
			case GT:
			case LE:
			case LT:
			case NE:
			case 49:
			case 59:
			case 60:
			case 68:
			case 69:
			case 71:
			case 72:
			case 73:
			case 76:
			case 79:
			{
				{
				// The outer switch lists every token allowed after the left expression; this inner
				// switch splits them into plain end of the predicate, an operator or like, and not
				// like.
				switch ( LA(1)) {
				case EOF:
				case COMMA:
				case SEMI:
				case RPAREN:
				case 49:
				case 59:
				case 60:
				case 71:
				case 72:
				case 73:
				case 76:
				case 79:
				{
					break;
				}
				case ASSIGN:
				case GE:
				case GT:
				case LE:
				case LT:
				case NE:
				case 68:
				{
					{
					switch ( LA(1)) {
					case ASSIGN:
					{
						AST tmp94_AST = null;
						tmp94_AST = (AST)astFactory.create(LT(1));
						// makeASTRoot gives the operator node the left expression as its first
						// child, so the right expression added after the switch becomes its second
						// child.
						astFactory.makeASTRoot(currentAST, tmp94_AST);
						match(ASSIGN);
						break;
					}
					case GE:
					{
						AST tmp95_AST = null;
						tmp95_AST = (AST)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp95_AST);
						match(GE);
						break;
					}
					case GT:
					{
						AST tmp96_AST = null;
						tmp96_AST = (AST)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp96_AST);
						match(GT);
						break;
					}
					case LE:
					{
						AST tmp97_AST = null;
						tmp97_AST = (AST)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp97_AST);
						match(LE);
						break;
					}
					case LT:
					{
						AST tmp98_AST = null;
						tmp98_AST = (AST)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp98_AST);
						match(LT);
						break;
					}
					case NE:
					{
						AST tmp99_AST = null;
						tmp99_AST = (AST)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp99_AST);
						match(NE);
						break;
					}
					case 68:
					{
						AST tmp100_AST = null;
						tmp100_AST = (AST)astFactory.create(LT(1));
						match(68);
						exp_assignment_AST = (AST)currentAST.root;
						
											// The like keyword is dropped; the left expression
											// becomes the child of LIKETYPE and the pattern
											// expression is appended after it, giving LIKE(left,
											// pattern).
											exp_assignment_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(LIKETYPE,"LIKE")).add(exp_assignment_AST));
											currentAST.root = exp_assignment_AST;
											currentAST.child = exp_assignment_AST!=null &&exp_assignment_AST.getFirstChild()!=null ?
											exp_assignment_AST.getFirstChild() : exp_assignment_AST;
											currentAST.advanceChildToEnd();
						
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					expression();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				// 69 here is the not of not like: both keywords are matched without nodes and the
				// pattern is parsed before any wrapping, so the like tree holds both the left side
				// and the pattern.
				case 69:
				{
					AST tmp92_AST = null;
					tmp92_AST = (AST)astFactory.create(LT(1));
					match(69);
					AST tmp93_AST = null;
					tmp93_AST = (AST)astFactory.create(LT(1));
					match(68);
					expression();
					astFactory.addASTChild(currentAST, returnAST);
					exp_assignment_AST = (AST)currentAST.root;
					
										exp_assignment_AST = (AST)astFactory.make( (new ASTArray(3)).add(astFactory.create(NOTTYPE,"NOT")).add(astFactory.create(NOTTYPE,"NOT")).add(astFactory.make( (new ASTArray(2)).add(astFactory.create(LIKETYPE,"LIKE")).add(exp_assignment_AST))));
										currentAST.root = exp_assignment_AST;
										currentAST.child = exp_assignment_AST!=null &&exp_assignment_AST.getFirstChild()!=null ?
											exp_assignment_AST.getFirstChild() : exp_assignment_AST;
										currentAST.advanceChildToEnd();
					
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
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			exp_assignment_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_22);
		}
		returnAST = exp_assignment_AST;
	}
	
	/**
	 * And level: logical_factor items separated by and (49), folded to the left as condition does
	 * for or: a AND b AND c gives AND(AND(a, b), c). Because condition calls this rule for each of
	 * its operands, and binds tighter than or: a OR b AND c gives OR(a, AND(b, c)).
	 */
	public final void logical_term() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST logical_term_AST = null;
		
		try {      // for error handling
			logical_factor();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			loop94:
			do {
				if ((LA(1)==49)) {
					AST tmp103_AST = null;
					tmp103_AST = (AST)astFactory.create(LT(1));
					match(49);
					logical_term_AST = (AST)currentAST.root;
					
					logical_term_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(ANDTYPE,"AND")).add(logical_term_AST));
					currentAST.root = logical_term_AST;
					currentAST.child = logical_term_AST!=null &&logical_term_AST.getFirstChild()!=null ?
						logical_term_AST.getFirstChild() : logical_term_AST;
					currentAST.advanceChildToEnd();
					logical_factor();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop94;
				}
				
			} while (true);
			}
			logical_term_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_23);
		}
		returnAST = logical_term_AST;
	}
	
	/**
	 * One predicate with an optional leading not: a comparison through exp_assignment, exists
	 * followed by a subquery, in followed by a value set or subquery, or between expression and
	 * expression. A not yields a NOTTYPE node whose first child is the not keyword node, with the
	 * predicate appended after it. The exists keyword node is kept before its subquery. Without a
	 * leading not, in becomes root over its set, and between a AND b gives AND(BETWEEN(a), b),
	 * since and is made root over the between tree.
	 */
	public final void logical_factor() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST logical_factor_AST = null;
		
		try {      // for error handling
			{
			// This first switch decides only whether a not prefix is present; the start tokens of
			// every predicate are repeated so a missing predicate is reported here.
			switch ( LA(1)) {
			case 69:
			{
				AST tmp104_AST = null;
				tmp104_AST = (AST)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp104_AST);
				match(69);
				logical_factor_AST = (AST)currentAST.root;
				
				logical_factor_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(NOTTYPE,"NOT")).add(logical_factor_AST));
				currentAST.root = logical_factor_AST;
				currentAST.child = logical_factor_AST!=null &&logical_factor_AST.getFirstChild()!=null ?
					logical_factor_AST.getFirstChild() : logical_factor_AST;
				currentAST.advanceChildToEnd();
				break;
			}
			case LPAREN:
			case IDENT:
			case PLUS:
			case MINUS:
			case SQLFREEPLACEHOLDER:
			case STRING_LITERAL:
			case DIGITS:
			case 52:
			case 56:
			case 61:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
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
			case LPAREN:
			case IDENT:
			case PLUS:
			case MINUS:
			case SQLFREEPLACEHOLDER:
			case STRING_LITERAL:
			case DIGITS:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			{
				exp_assignment();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			// 56 is exists; the subquery raises timesRun like any other nested select.
			case 56:
			{
				AST tmp106_AST = null;
				tmp106_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp106_AST);
				match(56);
				subquery();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			case 61:
			{
				AST tmp107_AST = null;
				tmp107_AST = (AST)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp107_AST);
				match(61);
				exp_set();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			// 52 is between; the and (49) after the first expression is required, and each
			// makeASTRoot puts the tree built so far under the new keyword node.
			case 52:
			{
				AST tmp108_AST = null;
				tmp108_AST = (AST)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp108_AST);
				match(52);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp109_AST = null;
				tmp109_AST = (AST)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp109_AST);
				match(49);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			logical_factor_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_22);
		}
		returnAST = logical_factor_AST;
	}
	
	public final void exp_set() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST exp_set_AST = null;
		
		try {      // for error handling
			// Two tokens of lookahead choose the form: ( followed by a number or string literal
			// starts a literal list, ( followed by select (75) a subquery. A literal list keeps
			// only the value nodes, so (1, 'x') gives the number node and the literal node as
			// siblings; an empty list or a list of identifiers is an error.
			if ((LA(1)==LPAREN) && (LA(2)==DIGITS||LA(2)==STRING_LITERAL)) {
				AST tmp110_AST = null;
				tmp110_AST = (AST)astFactory.create(LT(1));
				match(LPAREN);
				{
				switch ( LA(1)) {
				case DIGITS:
				{
					number();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case STRING_LITERAL:
				{
					AST tmp112_AST = null;
					tmp112_AST = (AST)astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp112_AST);
					match(STRING_LITERAL);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				{ // ( ... )*
				loop100:
				do {
					if ((LA(1)==COMMA)) {
						AST tmp113_AST = null;
						tmp113_AST = (AST)astFactory.create(LT(1));
						match(COMMA);
						{
						switch ( LA(1)) {
						case DIGITS:
						{
							number();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						case STRING_LITERAL:
						{
							AST tmp115_AST = null;
							tmp115_AST = (AST)astFactory.create(LT(1));
							astFactory.addASTChild(currentAST, tmp115_AST);
							match(STRING_LITERAL);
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
						break loop100;
					}
					
				} while (true);
				}
				AST tmp116_AST = null;
				tmp116_AST = (AST)astFactory.create(LT(1));
				match(RPAREN);
				exp_set_AST = (AST)currentAST.root;
			}
			else if ((LA(1)==LPAREN) && (LA(2)==75)) {
				subquery();
				astFactory.addASTChild(currentAST, returnAST);
				exp_set_AST = (AST)currentAST.root;
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_22);
		}
		returnAST = exp_set_AST;
	}
	
	/**
	 * Additive level: an optional leading sign, then term items joined by + or -. No operator tree
	 * is built: signs, operators and terms are appended in input order as one flat sibling chain,
	 * so -a + b * 2 comes back as -, a, +, b, *, 2, and the order of evaluation is not visible in
	 * the tree.
	 */
	public final void expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST expression_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case LPAREN:
			case IDENT:
			case SQLFREEPLACEHOLDER:
			case STRING_LITERAL:
			case DIGITS:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			{
				break;
			}
			case MINUS:
			{
				AST tmp117_AST = null;
				tmp117_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp117_AST);
				match(MINUS);
				break;
			}
			case PLUS:
			{
				AST tmp118_AST = null;
				tmp118_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp118_AST);
				match(PLUS);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			term();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			loop87:
			do {
				// One token decides whether the chain goes on; a + or - anywhere after a term
				// always starts another term.
				if ((LA(1)==MINUS||LA(1)==PLUS)) {
					switch ( LA(1)) {
					case PLUS:
					{
						AST tmp119_AST = null;
						tmp119_AST = (AST)astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp119_AST);
						match(PLUS);
						break;
					}
					case MINUS:
					{
						AST tmp120_AST = null;
						tmp120_AST = (AST)astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp120_AST);
						match(MINUS);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					term();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop87;
				}
				
			} while (true);
			}
			expression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_24);
		}
		returnAST = expression_AST;
	}
	
	/**
	 * Parenthesized select; the parentheses are dropped and the select chain is returned. The
	 * nested select_command increments timesRun, which keeps later group by checks and aggregate
	 * calls in the same outer statement from changing the label.
	 */
	public final void subquery() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST subquery_AST = null;
		
		try {      // for error handling
			AST tmp121_AST = null;
			tmp121_AST = (AST)astFactory.create(LT(1));
			match(LPAREN);
			select_command();
			astFactory.addASTChild(currentAST, returnAST);
			AST tmp122_AST = null;
			tmp122_AST = (AST)astFactory.create(LT(1));
			match(RPAREN);
			subquery_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_22);
		}
		returnAST = subquery_AST;
	}
	
	/**
	 * Multiplicative level: factor items joined by * or /, appended with their operator nodes as
	 * one flat chain in input order, as expression does for + and -.
	 */
	public final void term() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST term_AST = null;
		
		try {      // for error handling
			factor();
			astFactory.addASTChild(currentAST, returnAST);
			{ // ( ... )*
			loop92:
			do {
				if ((LA(1)==STAR||LA(1)==DIV)) {
					switch ( LA(1)) {
					case STAR:
					{
						AST tmp123_AST = null;
						tmp123_AST = (AST)astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp123_AST);
						match(STAR);
						break;
					}
					case DIV:
					{
						AST tmp124_AST = null;
						tmp124_AST = (AST)astFactory.create(LT(1));
						astFactory.addASTChild(currentAST, tmp124_AST);
						match(DIV);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					factor();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break loop92;
				}
				
			} while (true);
			}
			term_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_25);
		}
		returnAST = term_AST;
	}
	
	/**
	 * Either a variable (attribute, number, placeholder or parenthesized condition) or an
	 * aggregate call. For an aggregate, the keyword node becomes the first child of a GROUPFKTTYPE
	 * node that holds the uppercase name, and the parenthesized, comma-separated argument
	 * expressions are appended after it with parentheses and commas dropped: sum(t.price) gives
	 * SUM(sum, t.price). The argument list is optional. Unlike sqlAttributeReferenceFct, count
	 * here also sets the grouped label while timesRun is 1.
	 */
	public final void factor() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST factor_AST = null;
		Token  MAX = null;
		AST MAX_AST = null;
		Token  MIN = null;
		AST MIN_AST = null;
		Token  AVG = null;
		AST AVG_AST = null;
		Token  STDEV = null;
		AST STDEV_AST = null;
		Token  SUM = null;
		AST SUM_AST = null;
		Token  VAR = null;
		AST VAR_AST = null;
		Token  FIRST = null;
		AST FIRST_AST = null;
		Token  LAST = null;
		AST LAST_AST = null;
		Token  COUNT = null;
		AST COUNT_AST = null;
		
			Token tokens[] = new Token[9];
		
		
		try {      // for error handling
			switch ( LA(1)) {
			case LPAREN:
			case IDENT:
			case SQLFREEPLACEHOLDER:
			case STRING_LITERAL:
			case DIGITS:
			{
				variable();
				astFactory.addASTChild(currentAST, returnAST);
				factor_AST = (AST)currentAST.root;
				break;
			}
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			{
				{
				switch ( LA(1)) {
				case 83:
				{
					MIN = LT(1);
					MIN_AST = (AST)astFactory.create(MIN);
					astFactory.addASTChild(currentAST, MIN_AST);
					match(83);
					break;
				}
				case 82:
				{
					MAX = LT(1);
					MAX_AST = (AST)astFactory.create(MAX);
					astFactory.addASTChild(currentAST, MAX_AST);
					match(82);
					break;
				}
				case 80:
				{
					AVG = LT(1);
					AVG_AST = (AST)astFactory.create(AVG);
					astFactory.addASTChild(currentAST, AVG_AST);
					match(80);
					break;
				}
				case 84:
				{
					STDEV = LT(1);
					STDEV_AST = (AST)astFactory.create(STDEV);
					astFactory.addASTChild(currentAST, STDEV_AST);
					match(84);
					break;
				}
				case 85:
				{
					SUM = LT(1);
					SUM_AST = (AST)astFactory.create(SUM);
					astFactory.addASTChild(currentAST, SUM_AST);
					match(85);
					break;
				}
				case 86:
				{
					VAR = LT(1);
					VAR_AST = (AST)astFactory.create(VAR);
					astFactory.addASTChild(currentAST, VAR_AST);
					match(86);
					break;
				}
				case 87:
				{
					FIRST = LT(1);
					FIRST_AST = (AST)astFactory.create(FIRST);
					astFactory.addASTChild(currentAST, FIRST_AST);
					match(87);
					break;
				}
				case 88:
				{
					LAST = LT(1);
					LAST_AST = (AST)astFactory.create(LAST);
					astFactory.addASTChild(currentAST, LAST_AST);
					match(88);
					break;
				}
				case 81:
				{
					COUNT = LT(1);
					COUNT_AST = (AST)astFactory.create(COUNT);
					astFactory.addASTChild(currentAST, COUNT_AST);
					match(81);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				factor_AST = (AST)currentAST.root;
				
							tokens[0] = MAX;
							tokens[1] = MIN;
							tokens[2] = AVG;
							tokens[3] = STDEV;
							tokens[4] = SUM;
							tokens[5] = VAR;
							tokens[6] = FIRST;
							tokens[7] = LAST;
							tokens[8] = COUNT;
					
							String v = "";
							// Exactly one slot is non-null because the switch above matched one
							// keyword; v keeps its uppercase text, e.g. sum gives SUM.
							for( int i=0; i<tokens.length; i++ )
							{
								if ( tokens[i]!=null )
								{
									v = tokens[i].getText().toUpperCase();
									if ( timesRun==1 )	// aggregate function in the outer statement
										statementType = "Select (grouped by...)";
									break;
								}
							}
							
									// make over a single node returns that node, so the inner
									// array just passes the keyword node, which becomes the only
									// child. With a child present, the argument expressions added
									// next go after it inside the GROUPFKTTYPE node instead of
									// beside it.
									factor_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(GROUPFKTTYPE,v)).add(astFactory.make( (new ASTArray(1)).add(factor_AST))));
									
				currentAST.root = factor_AST;
				currentAST.child = factor_AST!=null &&factor_AST.getFirstChild()!=null ?
					factor_AST.getFirstChild() : factor_AST;
				currentAST.advanceChildToEnd();
				{
				// Arguments are optional: a function keyword directly followed by an operator or
				// clause keyword is accepted and keeps only its keyword child.
				switch ( LA(1)) {
				case LPAREN:
				{
					AST tmp132_AST = null;
					tmp132_AST = (AST)astFactory.create(LT(1));
					match(LPAREN);
					expression();
					astFactory.addASTChild(currentAST, returnAST);
					{ // ( ... )*
					loop120:
					do {
						if ((LA(1)==COMMA)) {
							AST tmp133_AST = null;
							tmp133_AST = (AST)astFactory.create(LT(1));
							match(COMMA);
							expression();
							astFactory.addASTChild(currentAST, returnAST);
						}
						else {
							break loop120;
						}
						
					} while (true);
					}
					AST tmp134_AST = null;
					tmp134_AST = (AST)astFactory.create(LT(1));
					match(RPAREN);
					break;
				}
				case EOF:
				case COMMA:
				case SEMI:
				case RPAREN:
				case ASSIGN:
				case GE:
				case GT:
				case LE:
				case LT:
				case NE:
				case PLUS:
				case MINUS:
				case 49:
				case 59:
				case 60:
				case 65:
				case 68:
				case 69:
				case 71:
				case 72:
				case 73:
				case 76:
				case 79:
				case STAR:
				case DIV:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				factor_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_6);
		}
		returnAST = factor_AST;
	}
	
	/**
	 * Operand: an attribute or string literal through sqlAttributeReference, a number, a
	 * placeholder token kept as it is, or a full condition in parentheses, whose parentheses are
	 * dropped. The parenthesized case lets groups such as (a = 1 OR b = 2) appear as an operand,
	 * and it is also the path taken by any parenthesized arithmetic.
	 */
	public final void variable() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST variable_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case IDENT:
			case STRING_LITERAL:
			{
				sqlAttributeReference();
				astFactory.addASTChild(currentAST, returnAST);
				variable_AST = (AST)currentAST.root;
				break;
			}
			case DIGITS:
			{
				number();
				astFactory.addASTChild(currentAST, returnAST);
				variable_AST = (AST)currentAST.root;
				break;
			}
			case SQLFREEPLACEHOLDER:
			{
				AST tmp135_AST = null;
				tmp135_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp135_AST);
				match(SQLFREEPLACEHOLDER);
				variable_AST = (AST)currentAST.root;
				break;
			}
			case LPAREN:
			{
				AST tmp136_AST = null;
				tmp136_AST = (AST)astFactory.create(LT(1));
				match(LPAREN);
				condition();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp137_AST = null;
				tmp137_AST = (AST)astFactory.create(LT(1));
				match(RPAREN);
				variable_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_6);
		}
		returnAST = variable_AST;
	}
	
	/**
	 * One order by item: an attribute followed by a required desc (55) or asc (51), whose keyword
	 * node is kept after the attribute node. An item without a direction is an error, and function
	 * calls or expressions are not accepted here.
	 */
	public final void sorted_def() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST sorted_def_AST = null;
		
		try {      // for error handling
			sqlAttributeReference();
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			case 55:
			{
				AST tmp138_AST = null;
				tmp138_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp138_AST);
				match(55);
				break;
			}
			case 51:
			{
				AST tmp139_AST = null;
				tmp139_AST = (AST)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp139_AST);
				match(51);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			sorted_def_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			reportError(e);
			consume();
			consumeUntil(_tokenSet_26);
		}
		returnAST = sorted_def_AST;
	}
	
	
	/**
	 * The index is the token type, so entry 75 is select, 49 and and 89 STAR. Quoted entries are
	 * keyword texts, and the unquoted upper-case ones name lexer tokens or the node types this
	 * parser creates; ANTLR uses these strings when it reports errors.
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
		"SL_COMMENT",
		"STRING_LITERAL",
		"SQLFREEPLACEHOLDER",
		"VOCAB",
		"ESC",
		"HEX_DIGIT",
		"ANDTYPE",
		"COMPLETEATTRIBUTENAME",
		"DUMMYTOKENTYPE",
		"GROUPFKTTYPE",
		"GROUPTYPE",
		"INSERTINTOTABLE",
		"INSERTINTOTYPE",
		"ISNOTNULLTYPE",
		"ISNULLTYPE",
		"JOINTYPEINNER",
		"JOINTYPELEFT",
		"JOINTYPERIGHT",
		"LIKETYPE",
		"NOTTYPE",
		"ORDERTYPE",
		"ORTYPE",
		"SELECTTYPE",
		"SETTYPE",
		"TABLELIST",
		"TABLEREFERENCENAME",
		"VALUETYPE",
		"\"and\"",
		"\"as\"",
		"\"asc\"",
		"\"between\"",
		"\"by\"",
		"\"delete\"",
		"\"desc\"",
		"\"exists\"",
		"\"e\"",
		"\"from\"",
		"\"group\"",
		"\"having\"",
		"\"in\"",
		"\"inner\"",
		"\"insert\"",
		"\"into\"",
		"\"is\"",
		"\"join\"",
		"\"left\"",
		"\"like\"",
		"\"not\"",
		"\"null\"",
		"\"on\"",
		"\"or\"",
		"\"order\"",
		"\"right\"",
		"\"select\"",
		"\"set\"",
		"\"update\"",
		"\"values\"",
		"\"where\"",
		"\"avg\"",
		"\"count\"",
		"\"max\"",
		"\"min\"",
		"\"stdev\"",
		"\"sum\"",
		"\"var\"",
		"\"first\"",
		"\"last\"",
		"STAR",
		"DIV"
	};
	
	/**
	 * Each mk_tokenSet_N returns the words of a BitSet of token types. The sets serve as recovery
	 * sets for consumeUntil and, in table_ref and sqlAttributeReference, as lookahead tests;
	 * arrays of four words reach the keyword types above 63.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 2L, 0L};
		return data;
	}
	/**
	 * Recovery set of start.
	 */
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = { 290L, 0L};
		return data;
	}
	/**
	 * Shared by select_command and order_clause, the two rules that can end a select.
	 */
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = { 34L, 0L};
		return data;
	}
	/**
	 * Shared by update_command, delete_command, insert_command and insert_value_list.
	 */
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = { 0L, 18432L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = { 6341068275337658802L, 56968L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	private static final long[] mk_tokenSet_5() {
		long[] data = { 272L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
	private static final long[] mk_tokenSet_6() {
		long[] data = { 1729945206864214322L, 100701106L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());
	private static final long[] mk_tokenSet_7() {
		long[] data = { 1729382256910270754L, 37376L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());
	private static final long[] mk_tokenSet_8() {
		long[] data = { 34L, 32768L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());
	private static final long[] mk_tokenSet_9() {
		long[] data = { 1729382256910270770L, 37504L, 0L, 0L};
		return data;
	}
	/**
	 * Used by condition and table_ref for recovery, and as the first lookahead test for a join
	 * without an on clause.
	 */
	public static final BitSet _tokenSet_9 = new BitSet(mk_tokenSet_9());
	private static final long[] mk_tokenSet_10() {
		long[] data = { 288230376151711744L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());
	private static final long[] mk_tokenSet_11() {
		long[] data = { 1729382256910270754L, 33280L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_11 = new BitSet(mk_tokenSet_11());
	private static final long[] mk_tokenSet_12() {
		long[] data = { 2382404202906124416L, 33488928L, 0L, 0L};
		return data;
	}
	/**
	 * Sets 12 to 14 test lookahead positions two to four after on in table_ref.
	 */
	public static final BitSet _tokenSet_12 = new BitSet(mk_tokenSet_12());
	private static final long[] mk_tokenSet_13() {
		long[] data = { 4257590497752644082L, 134190002L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_13 = new BitSet(mk_tokenSet_13());
	private static final long[] mk_tokenSet_14() {
		long[] data = { 8878283715434772978L, 134193146L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_14 = new BitSet(mk_tokenSet_14());
	private static final long[] mk_tokenSet_15() {
		long[] data = { 8733042627451945394L, 33527720L, 0L, 0L};
		return data;
	}
	/**
	 * Sets 15 to 17 test lookahead positions two to four when a join has no on clause.
	 */
	public static final BitSet _tokenSet_15 = new BitSet(mk_tokenSet_15());
	private static final long[] mk_tokenSet_16() {
		long[] data = { 8878283715434772978L, 134191038L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_16 = new BitSet(mk_tokenSet_16());
	private static final long[] mk_tokenSet_17() {
		long[] data = { 8916564312267422194L, 134193150L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_17 = new BitSet(mk_tokenSet_17());
	private static final long[] mk_tokenSet_18() {
		long[] data = { 1152921504606847266L, 512L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_18 = new BitSet(mk_tokenSet_18());
	private static final long[] mk_tokenSet_19() {
		long[] data = { 2057582079755417906L, 100701106L, 0L, 0L};
		return data;
	}
	/**
	 * Lookahead test in sqlAttributeReference for the token after a lone identifier attribute.
	 */
	public static final BitSet _tokenSet_19 = new BitSet(mk_tokenSet_19());
	private static final long[] mk_tokenSet_20() {
		long[] data = { 2056456179848575282L, 100701106L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_20 = new BitSet(mk_tokenSet_20());
	private static final long[] mk_tokenSet_21() {
		long[] data = { 288230376151711760L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_21 = new BitSet(mk_tokenSet_21());
	private static final long[] mk_tokenSet_22() {
		long[] data = { 1729945206863692082L, 37760L, 0L, 0L};
		return data;
	}
	/**
	 * Shared recovery set of exp_assignment, logical_factor, exp_set and subquery.
	 */
	public static final BitSet _tokenSet_22 = new BitSet(mk_tokenSet_22());
	private static final long[] mk_tokenSet_23() {
		long[] data = { 1729382256910270770L, 37760L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_23 = new BitSet(mk_tokenSet_23());
	private static final long[] mk_tokenSet_24() {
		long[] data = { 1729945206863821106L, 37810L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_24 = new BitSet(mk_tokenSet_24());
	private static final long[] mk_tokenSet_25() {
		long[] data = { 1729945206864214322L, 37810L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_25 = new BitSet(mk_tokenSet_25());
	private static final long[] mk_tokenSet_26() {
		long[] data = { 306L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_26 = new BitSet(mk_tokenSet_26());
	
	}
