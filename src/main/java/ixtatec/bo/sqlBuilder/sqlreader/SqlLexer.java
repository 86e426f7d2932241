package ixtatec.bo.sqlBuilder.sqlreader;

import java.io.InputStream;

/**
 * Lexer of SqlParser: whole statements, "--" comments are skipped.
 * A '*' is the column "*" (IDENT) where a column is expected, e.g. SELECT *, t.* or COUNT (*),
 * and STAR only behind an operand, where it multiplies.
 */
public class SqlLexer extends SqlBaseLexer implements SqlLexerTokenTypes
{
	public SqlLexer(InputStream in)
	{
		super(in, SqlParser._tokenNames, STRING_LITERAL, SQLFREEPLACEHOLDER, DIV, true);
	}

	protected int starType(int previousType)
	{
		// After SELECT, '(', ',' or '.', a '*' names all columns; only after an operand does it
		// multiply.
		switch (previousType)
		{
			case IDENT: case DIGITS: case STRING_LITERAL: case SQLFREEPLACEHOLDER: case RPAREN: case RBRACKET:
				return STAR;
		}
		return IDENT;
	}
}
