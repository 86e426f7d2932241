package ixtatec.bo.sqlBuilder.sqlreader;

import java.io.InputStream;

/**
 * Lexer of SqlFieldParser: the criteria of one field of the visual builder.
 */
public class SqlFieldLexer extends SqlBaseLexer implements SqlFieldLexerTokenTypes
{
	public SqlFieldLexer(InputStream in)
	{
		// Comments are off here, so "--" in a criterion is two MINUS tokens.
		super(in, SqlFieldParser._tokenNames, STRING_LITERAL, SQLFREEPLACEHOLDER, DIV, false);
	}

	protected int starType(int previousType)
	{
		return STAR;
	}
}
