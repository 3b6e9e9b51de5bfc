package cyrarex.android.utilities.sqlsupports;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;

/**
 * Holds one sort kind per column name and renders them as the body of an ORDER BY clause.
 */
public class SqliteOrderByStructure {
    private static final String SQL_ORDERBY_STRING_COLUMNS_CONNECTOR = ", ";

    private static final String SQL_ORDERBY_STRING_FORMAT_SINGLE_COLUMN = "%s %s";

    /**
     * the order kind used when a column is added without an order.
     * NOTES: it is also the kind the SQL client uses when the kind is omitted in the orderby clause.
     */
    public static final SqliteOrderByKind DEFAULT_ORDER = SqliteOrderByKind.ASC;

    private Map<String, SqliteOrderByKind> orderbys = new LinkedHashMap<String, SqliteOrderByKind>();

    public SqliteOrderByStructure() {
    }

    public SqliteOrderByStructure(String column, SqliteOrderByKind order) {
        this();
        addOrderBy(column, order);
    }

    /**
     * @assertion column != null
     * @return the previous kind related to the column / null(NONE)
     */
    public SqliteOrderByKind addOrderBy(String column, SqliteOrderByKind order) {
        // The column is the map key, so it must not be null; a null order is allowed and falls
        // back to DEFAULT_ORDER.
        ExceptionUtil.assertArgumentNotNull(column, "column", true);
        SqliteOrderByKind ret;
        SqliteOrderByKind kind = (order == null) ? DEFAULT_ORDER : order;
        // Adding a column that is already present replaces its kind, so each column appears once
        // in the output.
        ret = orderbys.put(column, kind);
        return ret;
    }

    /**
     * @return the kind related to the column / null
     */
    public SqliteOrderByKind removeOrderBy(String column) {
        SqliteOrderByKind ret = null;
        // A null column is ignored and yields null rather than touching the map.
        if (column != null) {
            ret = orderbys.remove(column);
        }
        return ret;
    }

    @Override
    /**
     * the result:
     *   orderby_key_1 orderby_kind1, orderby_key_2 orderby_kind2, ... / null (empty)
     */
    public String toString() {
        // Stays null when no column is set, so callers can pass it straight on as "no ordering".
        String ret = null;
        if (orderbys.size() > 0) {
            List<String> segments = new ArrayList<String>();
            for (Iterator<Entry<String, SqliteOrderByKind>> it = orderbys.entrySet().iterator(); it.hasNext();) {
                Entry<String, SqliteOrderByKind> entry = it.next();
                // Each segment is the column followed by the kind's toString, e.g. a column "name"
                // with a kind rendered as DESC gives "name DESC".
                segments.add(StringUtil.formatInvariant(SQL_ORDERBY_STRING_FORMAT_SINGLE_COLUMN,
                                                        entry.getKey(),
                                                        entry.getValue()));
            }
            ret = TextUtils.join(SQL_ORDERBY_STRING_COLUMNS_CONNECTOR, segments);
        }
        return ret;
    }

}
