package ixtatec.bo.sqlBuilder.sqlreader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import antlr.ANTLRHashString;
import antlr.CharBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.LexerSharedInputState;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;
import antlr.collections.impl.BitSet;

/**
 * Gemeinsamer Scanner von SqlLexer und SqlFieldLexer.
 * Reads the characters of a statement (decoded with the platform charset, as the callers
 * encode it) and hands out the tokens that SqlParser and SqlFieldParser
 * expect. The token numbers of both sets are equal up to DIGITS; the differing ones are given by
 * the subclass, and the keywords are the quoted entries of the parser's _tokenNames, matched
 * without regard to case. The text of a token is the source text as it stands.
 */
public abstract class SqlBaseLexer extends CharScanner implements TokenStream
{
	/**
	 * These numbers must equal those of SqlLexerTokenTypes and SqlFieldLexerTokenTypes. They start
	 * at 4 because ANTLR keeps the lower numbers for itself.
	 */
	private static final int COMMA = 4, SEMI = 5, DOT = 6, LPAREN = 7, RPAREN = 8,
				LBRACKET = 9, RBRACKET = 10, ASSIGN = 11, GE = 12, GT = 13, LE = 14,
				LT = 15, NE = 16, PLUS = 17, MINUS = 18, IDENT = 19, DIGITS = 20;

	/**
	 * every character of a placeholder name: all characters but '#' and EOF_CHAR
	 */
	private static final BitSet NOT_HASH = new BitSet(0x10000);
	static
	{
		// This sets bits 0 to 0xFFFE. Bit 0xFFFF, which is EOF_CHAR, stays clear, so an unclosed
		// placeholder stops at the end of the input.
		NOT_HASH.notInPlace(0, 0xFFFE);
		NOT_HASH.remove('#');
	}

	private final int stringLiteralType, placeholderType, divType;
	private final boolean withComments;

	/**
	 * @param in				the statement
	 * @param tokenNames		the parser's token names; the quoted ones are the keywords
	 * @param withComments		true skips "--" comments up to the end of the line
	 */
	protected SqlBaseLexer(InputStream in, String[] tokenNames, int stringLiteralType, int placeholderType, int divType, boolean withComments)
	{
		// The reader uses the platform charset, so callers must encode the statement with the same
		// one.
		super(new LexerSharedInputState(new CharBuffer(new InputStreamReader(in))));
		this.stringLiteralType = stringLiteralType;
		this.placeholderType = placeholderType;
		this.divType = divType;
		this.withComments = withComments;
		// Keywords are matched in any case, e.g. "from" or "FROM", while LA() keeps each character
		// as typed, so the token text keeps its case.
		caseSensitiveLiterals = false;
		setCaseSensitive(true);
		literals = new Hashtable();
		for (int i = 0; i < tokenNames.length; i++)
		{
			// Example: the name "\"from\"" becomes the key from, with the index i as its token
			// type.
			if (tokenNames[i].startsWith("\""))
				literals.put(new ANTLRHashString(tokenNames[i].substring(1, tokenNames[i].length() - 1), this), new Integer(i));
		}
	}

	/**
	 * Type of a '*'; previousType is the type of the token before it.
	 */
	protected abstract int starType(int previousType);

	/**
	 * Only tokens handed out count here, so white space and comments between two tokens don't
	 * change it. The start value means a leading '*' does not count as being behind an operand.
	 */
	private int previousType = Token.INVALID_TYPE;

	public Token nextToken() throws TokenStreamException
	{
		try
		{
			int type;
			do
			{
				// The text is cleared on every attempt, so skipped white space never becomes part
				// of the next token.
				resetText();
				type = scanToken();
			}
			while (type == Token.SKIP);
			Token token = makeToken(type);
			token.setText(getText());
			previousType = type;
			return token;
		}
		catch (RecognitionException e)
		{
			throw new TokenStreamRecognitionException(e);
		}
		catch (CharStreamException e)
		{
			throw new TokenStreamException(e.getMessage());
		}
	}

	//**************************************************************************************
	// one token: its type, or Token.SKIP for white space and comments
	//**************************************************************************************
	private int scanToken() throws RecognitionException, CharStreamException, TokenStreamException
	{
		char c = LA(1);
		switch (c)
		{
			case EOF_CHAR:
				// LA(1) stays at EOF_CHAR, so every later call returns EOF again.
				uponEOF();
				return Token.EOF_TYPE;
			case '\n':
				consume();
				newline();
				return Token.SKIP;
			case ' ': case '\t': case '\r': case '\f':
				consume();
				return Token.SKIP;
			case ',': consume(); return COMMA;
			case ';': consume(); return SEMI;
			case '.': consume(); return DOT;
			case '(': consume(); return LPAREN;
			case ')': consume(); return RPAREN;
			case '[': consume(); return LBRACKET;
			case ']': consume(); return RBRACKET;
			case '=': consume(); return ASSIGN;
			case '+': consume(); return PLUS;
			case '/': consume(); return divType;
			case '*': consume(); return starType(previousType);
			// A lone '!' is no token; match throws for it.
			case '!': match("!="); return NE;
			case '>':
				consume();
				if (LA(1) == '=') { consume(); return GE; }
				return GT;
			case '<':
				consume();
				if (LA(1) == '=') { consume(); return LE; }
				if (LA(1) == '>') { consume(); return NE; }
				return LT;
			case '-':
				consume();
				// Without comments, "--" gives two MINUS tokens. A comment stops before its '\n',
				// which the next call skips and counts.
				if (!withComments || LA(1) != '-')
					return MINUS;
				while (LA(1) != '\n' && LA(1) != EOF_CHAR)
					consume();
				return Token.SKIP;
			case '\'': case '"': case '`':
				// a doubled quote stands for the quote itself
				consume();
				// Example: 'it''s' is one literal, because at the doubled quote LA(2) is the quote
				// too. An unclosed literal reaches EOF, and then match(c) throws.
				while (LA(1) != EOF_CHAR && (LA(1) != c || LA(2) == c))
				{
					if (LA(1) == c)
						consume();
					else if (LA(1) == '\n')
						newline();
					consume();
				}
				match(c);
				return stringLiteralType;
			case '#':
				// The name must have at least one character and no '#'. Example: ##city## is one
				// token, while "###" and "##a#b##" throw.
				match("##");
				do
					match(NOT_HASH);
				while (LA(1) != '#' && LA(1) != EOF_CHAR);
				match("##");
				return placeholderType;
		}
		// Only plain digits are read here: "1.5" gives DIGITS DOT DIGITS, and a sign is a separate
		// token.
		if (c >= '0' && c <= '9')
		{
			while (LA(1) >= '0' && LA(1) <= '9')
				consume();
			return DIGITS;
		}
		if (isIdentChar(c))
		{
			while (isIdentChar(LA(1)) || (LA(1) >= '0' && LA(1) <= '9'))
				consume();
			// This returns the keyword's type if the text is a keyword, otherwise IDENT. Digits
			// are tested first, so an identifier never starts with one.
			return testLiteralsTable(IDENT);
		}
		throw new NoViableAltForCharException(c, getFilename(), getLine());
	}

	private static boolean isIdentChar(char c)
	{
		// Characters from 0x80 up count as letters, so unquoted umlauts work. EOF_CHAR is
		// excluded, or the identifier loop would not stop at the end.
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_' || (c >= 0x80 && c != EOF_CHAR);
	}
}
