/*
 * Fixed int codes, one per token kind, with distinct values: 1, then 3 through 38, with 2
 * unassigned. A switch on a code therefore never matches two names.
 */
package ixtatec.bo.sqlBuilder.sqlreader;

public interface SqlFieldLexerTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int COMMA = 4;
	int SEMI = 5;
	int DOT = 6;
	int LPAREN = 7;
	int RPAREN = 8;
	int LBRACKET = 9;
	int RBRACKET = 10;
	int ASSIGN = 11;
	int GE = 12;
	int GT = 13;
	int LE = 14;
	int LT = 15;
	int NE = 16;
	int PLUS = 17;
	int MINUS = 18;
	int IDENT = 19;
	int DIGITS = 20;
	int WS = 21;
	/**
	 * From here on, codes differ from SqlLexerTokenTypes. STRING_LITERAL is 22 here but 23 there,
	 * so codes from the two interfaces must not be mixed.
	 */
	int STRING_LITERAL = 22;
	int SQLFREEPLACEHOLDER = 23;
	int VOCAB = 24;
	int ESC = 25;
	int HEX_DIGIT = 26;
	int AND = 27;
	int BETWEEN = 28;
	int EXP = 29;
	int FROM = 30;
	int IS = 31;
	int LIKE = 32;
	int NOT = 33;
	int NULL = 34;
	int OR = 35;
	int IN = 36;
	int STAR = 37;
	int DIV = 38;
}
