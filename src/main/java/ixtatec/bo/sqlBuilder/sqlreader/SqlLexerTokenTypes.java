/*
 * Fixed int codes for a larger token set than SqlFieldLexerTokenTypes: punctuation, operators,
 * names ending in TYPE, keywords and lowercase function words. Values are distinct: 1, then 3
 * through 90, with 2 unassigned.
 */
package ixtatec.bo.sqlBuilder.sqlreader;

public interface SqlLexerTokenTypes {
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
	 * SL_COMMENT takes 22, so every later name shared with SqlFieldLexerTokenTypes has a different
	 * value. For example, NOT is 69 here but 33 there.
	 */
	int SL_COMMENT = 22;
	int STRING_LITERAL = 23;
	int SQLFREEPLACEHOLDER = 24;
	int VOCAB = 25;
	int ESC = 26;
	int HEX_DIGIT = 27;
	int ANDTYPE = 28;
	int COMPLETEATTRIBUTENAME = 29;
	int DUMMYTOKENTYPE = 30;
	int GROUPFKTTYPE = 31;
	int GROUPTYPE = 32;
	int INSERTINTOTABLE = 33;
	int INSERTINTOTYPE = 34;
	int ISNOTNULLTYPE = 35;
	int ISNULLTYPE = 36;
	int JOINTYPEINNER = 37;
	int JOINTYPELEFT = 38;
	int JOINTYPERIGHT = 39;
	int LIKETYPE = 40;
	int NOTTYPE = 41;
	int ORDERTYPE = 42;
	int ORTYPE = 43;
	int SELECTTYPE = 44;
	int SETTYPE = 45;
	int TABLELIST = 46;
	int TABLEREFERENCENAME = 47;
	int VALUETYPE = 48;
	int AND = 49;
	int AS = 50;
	int ASC = 51;
	int BETWEEN = 52;
	int BY = 53;
	int DELETE = 54;
	int DESC = 55;
	int EXISTS = 56;
	int EXP = 57;
	int FROM = 58;
	int GROUP = 59;
	int HAVING = 60;
	int IN = 61;
	int INNER = 62;
	int INSERT = 63;
	int INTO = 64;
	int IS = 65;
	int JOIN = 66;
	int LEFT = 67;
	int LIKE = 68;
	int NOT = 69;
	int NULL = 70;
	int ON = 71;
	int OR = 72;
	int ORDER = 73;
	int RIGHT = 74;
	int SELECT = 75;
	int SET = 76;
	int UPDATE = 77;
	int VALUES = 78;
	int WHERE = 79;
	/**
	 * Names with the LITERAL_ prefix keep the lowercase spelling of the words avg through last.
	 * This sets them apart from the uppercase keyword names above.
	 */
	int LITERAL_avg = 80;
	int LITERAL_count = 81;
	int LITERAL_max = 82;
	int LITERAL_min = 83;
	int LITERAL_stdev = 84;
	int LITERAL_sum = 85;
	int LITERAL_var = 86;
	int LITERAL_first = 87;
	int LITERAL_last = 88;
	int STAR = 89;
	int DIV = 90;
}
