package cyrarex.android.utilities.sqlsupports;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;

/**
 * we use this "STRUCT" instead of pure "String[]" to simplify where expression when combining where exprs<br />
 * <pre>WHERE $(whereClause) AND $(whereClause)</pre>
 * NOTES:<br />
 * it's just a struct, not "Immutable".
 *
 */
public class SqliteWhereStructure {
    private static final String SQL_WHERE_CONJUNCTION_FORMAT = "(%s)";
    private static final String SQL_WHERE_CONNECTOR = " and ";

    private String mClause;

    private Object[] mArgs;

    public SqliteWhereStructure(String whereClause, Object ... whereArgs) {
        mClause = whereClause;
        mArgs = whereArgs;
    }

    public String getClause() {
        return this.mClause;
    }

    /**
     * Builds a new String array on each call; null entries stay null, other values go through
     * toString.
     */
    public String[] getArgs() {
        String[] ret = null;
        if (mArgs != null) {
            int l = mArgs.length;
            ret = new String[l];
            for (int i = 0; i < l; i++) {
                Object o = mArgs[i];
                ret[i] = (o == null) ? null : o.toString();
            }
        }
        return ret;
    }

    /**
     * WHERE ($w1) AND ($w2) AND ... ($wn)<br />
     * NOTES:<br />
     * each segment wi is enclosed by parentheses and then concatenated by "AND"<br />
     * @see {@link #SQL_WHERE_CONJUNCTION_FORMAT} !!!
     */
    public static SqliteWhereStructure concat(SqliteWhereStructure ... wheres) {
        // Clauses and args are collected in the order of the given structures, so each "?" keeps
        // lining up with its arg.
        ArrayList<String> clauses = new ArrayList<String>();
        ArrayList<Object> args = new ArrayList<Object>();
        for (SqliteWhereStructure where : wheres) {
            if (where != null) {
                // A structure with args but a null clause still contributes its args.
                if (where.mClause != null) {
                    // Wrapping each clause in parentheses keeps an inner "or" from binding across
                    // the "and", e.g. "(a=? or b=?) and (c=?)".
                    clauses.add(StringUtil.formatInvariant(SQL_WHERE_CONJUNCTION_FORMAT, where.mClause));
                }
                if (where.mArgs != null) {
                    args.addAll(Arrays.asList(where.mArgs));
                }
            }
        }

        // With no non-null clause the result is an empty string, not null.
        String clause = TextUtils.join(SQL_WHERE_CONNECTOR, clauses.toArray());
        Object[] arg = args.toArray();
        return new SqliteWhereStructure(clause, arg);
    }

    /**
     * construct in( where XXX in( ? ) ) clause<br />
     * <pre>
     * NOTES<br />
     * 1.the placeholders will be wrapped with parentheses after being joined with ","
     * 2.this won't be enclosed with parentheses completely.
     * </pre>
     * @assertion args != null
     */
    public static SqliteWhereStructure in(String colName, Object[] args) {
        ExceptionUtil.assertArgumentNotNull(args, "where args");
        StringBuilder sb = new StringBuilder();
        sb.append(colName).append(" in(");
        // Writes one "?," for every arg but the last, then the closing "?)" (just ")" when there are
        // no args); e.g. three args under "id" give "id in(?,?,?)".
        for (int i = 0, N = args.length - 1; i < N; ++i) {
            sb.append("?,");
        }
        sb.append(args.length > 0 ? "?)" : ")");
        return new SqliteWhereStructure(sb.toString(), args);
    }
}
