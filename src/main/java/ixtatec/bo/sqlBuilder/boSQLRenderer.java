package ixtatec.bo.sqlBuilder;

import antlr.Token;
import antlr.TokenBuffer;

import java.io.ByteArrayInputStream;

import ixtatec.bo.BOAssert;
import ixtatec.bo.sqlBuilder.sqlreader.SqlLexer;
import ixtatec.bo.sqlBuilder.sqlreader.SqlLexerTokenTypes;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_SQLRenderer;

/**
 * Lays SQL text out again from the token stream of SqlLexer; the numeric IDs are that lexer's
 * token types.
 */
public class boSQLRenderer implements I_SQLRenderer, SqlLexerTokenTypes {
	private String sqlStatement = null;
	private static final int TOKEN_CURRENT = 1;
	private static final int TOKEN_NEXT = 2;

	/**
	 * für sqlBuilder:API Konstruktor: übergibt SQL-Statemen, das formatiert werden soll.
	 */
	public boSQLRenderer(String stml) {
		this.sqlStatement = stml;
	}

	/**
	 * Liefert einen mehrzeiligen String, der den SQL-State enthält. gibt String formatiert zurück
	 */
	public String getStatementFormatted() throws BOjavakException {
		boolean ret = sqlStatement != null;
		BOAssert.assert_(ret, "Renderer: SQL-statement is null.");
		// Uses the platform default charset for the bytes the lexer reads.
		SqlLexer m_lexer = new SqlLexer(new ByteArrayInputStream(sqlStatement.getBytes()));
		TokenBuffer tokens = new TokenBuffer(m_lexer);
		//LL1
		try {
			String sql0 = processStatement(tokens, "  ", 0);
			return sql0.trim();
		} catch (Exception e) {
			throw new BOjavakException(e, "** Error at transforming to formatted String!");
		} catch (StackOverflowError e) {
			// the recursion is too deep for a very long statement
			throw new BOjavakException("** Error at transforming to formatted String! " + e);
		}
	}
	/**
	 * Recursive with one token of lookahead; each call uses up one or two tokens, so call depth
	 * grows with statement length.
	 */
	private String processStatement(TokenBuffer tokens, String aIncrement, int level) throws Exception {
		//muss LL1-Lookahead sein
		//->hängt immer nur von aktuellem und folgendem ab
		Token actToken, nextToken;
		actToken = tokens.LT(TOKEN_CURRENT);
		int tokID = actToken.getType();
		if (tokID == Token.EOF_TYPE) {
			return "";
		}
		nextToken = tokens.LT(TOKEN_NEXT);
		int nextTokID = nextToken.getType();
		// Consumed after reading the lookahead so a matched pair can take the next token with a
		// second consume.
		tokens.consume();
		String aSep = " ";
		// diese Tokens stehen in einer eigenen Zeile
		if (tokID == 75
				|| tokID == 77
				|| tokID == 54
				|| tokID == 58
				|| tokID == 79
				|| tokID == 78
				|| tokID == 60
				|| tokID == 76) {
			return BOSqlBuilderConstants.CONST_LINEFEED
					+ actToken.getText()
					+ BOSqlBuilderConstants.CONST_LINEFEED
					+ aIncrement
					+ processStatement(tokens, aIncrement, level);
		}
		// Tokenpaare in einer eigenen Zeile
		else if ((tokID == 63 && nextTokID == 64) || (tokID == 73 && nextTokID == 53) || (tokID == 59 && nextTokID == 53)) {
			tokens.consume();
			return BOSqlBuilderConstants.CONST_LINEFEED
					+ actToken.getText()
					+ aSep
					+ nextToken.getText()
					+ BOSqlBuilderConstants.CONST_LINEFEED
					+ aIncrement
					+ processStatement(tokens, aIncrement, level);
		} else if ((tokID == 67 && nextTokID == 66)
				|| (tokID == 74 && nextTokID == 66)
				|| (tokID == 62 && nextTokID == 66)) {
			// Tokenpaar, danach weiter einrücken
			tokens.consume();
			// Two more spaces for the following lines; the type-71 branch takes two spaces back
			// off.
			aIncrement = aIncrement + "  ";
			return actToken.getText()
					+ aSep
					+ nextToken.getText()
					+ BOSqlBuilderConstants.CONST_LINEFEED
					+ aIncrement
					+ processStatement(tokens, aIncrement, level);
		} else if (tokID == 71) {
			// neue Zeile, danach Einrückung zurücknehmen
			return BOSqlBuilderConstants.CONST_LINEFEED
					+ aIncrement
					+ actToken.getText()
					+ aSep
					+ processStatement(tokens, aIncrement.substring(0, aIncrement.length() - 2), level);
		} else if (tokID == 7) {
			// Bracket depth; the line breaks after types 49 and 4 happen only at depth 0.
			level++;
			return actToken.getText() + processStatement(tokens, aIncrement, level);
		} else if (tokID == 8) {
			level--;
			if (nextTokID == 8) {
				aSep = "";
			}
			return actToken.getText() + aSep + processStatement(tokens, aIncrement, level);
		}
		else if ((tokID == 49 && level == 0)
				|| (tokID == 4 && level == 0)
				|| (tokID == 72)) {
			// Zeilenumbruch danach, teils nur auf oberster Ebene
			return actToken.getText() + BOSqlBuilderConstants.CONST_LINEFEED + aIncrement + processStatement(tokens, aIncrement, level);
		}
		if (tokID == 80 || tokID == 81 || tokID == 82 || tokID == 83 || tokID == 84
				|| tokID == 85 || tokID == 86 || tokID == 87 || tokID == 88
				|| nextTokID == 4
				|| tokID == 6
				|| nextTokID == 6
				|| nextTokID == 8) {
			// bei DEN folgenden KEIN
			// blank, also Tokeninhalt direkt
			// anhängen
			return actToken.getText() + processStatement(tokens, aIncrement, level);
		}
		return actToken.getText() + aSep + processStatement(tokens, aIncrement, level);
	}
	/**
	 * Liefert einen Einzeiligen String, der den SQL-State enthält.
	 * gibt komplett-alleine-in-einer-Zelle-String format.
	 */
	public String getStatementAsLine() throws BOjavakException {
		boolean ret = sqlStatement != null;
		BOAssert.assert_(ret, "Renderer: SQL-statement is null.");
		SqlLexer m_lexer = new SqlLexer(new ByteArrayInputStream(sqlStatement.getBytes()));
		TokenBuffer tokens = new TokenBuffer(m_lexer);
		StringBuffer strBufResultingRow = new StringBuffer();
		String actText = null;
		int actTokenID = 0;
		int nextTokenID = -1;
		try {
			Token actToken;
			// Spaces the tokens like processStatement, without line breaks; the loop ends at EOF.
			while ((actToken = tokens.LT(TOKEN_CURRENT)) != null && (actTokenID = actToken.getType()) != Token.EOF_TYPE) {
				actText = actToken.getText();
				nextTokenID = tokens.LT(TOKEN_NEXT).getType();
				if (actTokenID == 6
						|| nextTokenID == 6
						|| nextTokenID == 8
						|| actTokenID == 7
						|| nextTokenID == 4) {
					strBufResultingRow.append(actText);
				} else
					strBufResultingRow.append(actText + " ");
				tokens.consume();
			}
		}
		catch (Exception e) {
			throw new BOjavakException(e, "** Error at transforming String to a single line!");
		}
		return strBufResultingRow.toString();
	}
	/**
	 * Liefert den String, der den SQL-State enthält, so zurück, wie er gekommen ist (unformatiert).
	 */
	public String getStatementAsIs() {
		return sqlStatement;
	}
}
