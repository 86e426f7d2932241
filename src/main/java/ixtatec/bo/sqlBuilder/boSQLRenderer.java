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
 * Lays SQL text out again from the token stream of SqlLexer, by that lexer's token types.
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
		if (tokID == SELECT
				|| tokID == UPDATE
				|| tokID == DELETE
				|| tokID == FROM
				|| tokID == WHERE
				|| tokID == VALUES
				|| tokID == HAVING
				|| tokID == SET) {
			return BOSqlBuilderConstants.CONST_LINEFEED
					+ actToken.getText()
					+ BOSqlBuilderConstants.CONST_LINEFEED
					+ aIncrement
					+ processStatement(tokens, aIncrement, level);
		}
		// Tokenpaare in einer eigenen Zeile
		else if ((tokID == INSERT && nextTokID == INTO) || (tokID == ORDER && nextTokID == BY) || (tokID == GROUP && nextTokID == BY)) {
			tokens.consume();
			return BOSqlBuilderConstants.CONST_LINEFEED
					+ actToken.getText()
					+ aSep
					+ nextToken.getText()
					+ BOSqlBuilderConstants.CONST_LINEFEED
					+ aIncrement
					+ processStatement(tokens, aIncrement, level);
		} else if ((tokID == LEFT && nextTokID == JOIN)
				|| (tokID == RIGHT && nextTokID == JOIN)
				|| (tokID == INNER && nextTokID == JOIN)) {
			// Tokenpaar, danach weiter einrücken
			tokens.consume();
			// Two more spaces for the following lines; the ON branch takes two spaces back
			// off.
			aIncrement = aIncrement + "  ";
			return actToken.getText()
					+ aSep
					+ nextToken.getText()
					+ BOSqlBuilderConstants.CONST_LINEFEED
					+ aIncrement
					+ processStatement(tokens, aIncrement, level);
		} else if (tokID == ON) {
			// neue Zeile, danach Einrückung zurücknehmen
			return BOSqlBuilderConstants.CONST_LINEFEED
					+ aIncrement
					+ actToken.getText()
					+ aSep
					+ processStatement(tokens, aIncrement.substring(0, aIncrement.length() - 2), level);
		} else if (tokID == LPAREN) {
			// Bracket depth; the line breaks after AND and COMMA happen only at depth 0.
			level++;
			return actToken.getText() + processStatement(tokens, aIncrement, level);
		} else if (tokID == RPAREN) {
			level--;
			if (nextTokID == RPAREN) {
				aSep = "";
			}
			return actToken.getText() + aSep + processStatement(tokens, aIncrement, level);
		}
		else if ((tokID == AND && level == 0)
				|| (tokID == COMMA && level == 0)
				|| (tokID == OR)) {
			// Zeilenumbruch danach, teils nur auf oberster Ebene
			return actToken.getText() + BOSqlBuilderConstants.CONST_LINEFEED + aIncrement + processStatement(tokens, aIncrement, level);
		}
		if (tokID == LITERAL_avg || tokID == LITERAL_count || tokID == LITERAL_max || tokID == LITERAL_min || tokID == LITERAL_stdev
				|| tokID == LITERAL_sum || tokID == LITERAL_var || tokID == LITERAL_first || tokID == LITERAL_last
				|| nextTokID == COMMA
				|| tokID == DOT
				|| nextTokID == DOT
				|| nextTokID == RPAREN) {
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
				if (actTokenID == DOT
						|| nextTokenID == DOT
						|| nextTokenID == RPAREN
						|| actTokenID == LPAREN
						|| nextTokenID == COMMA) {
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
