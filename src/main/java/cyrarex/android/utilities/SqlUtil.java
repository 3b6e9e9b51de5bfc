/*
 * Stores two query options on a Uri as query parameters and reads them back: a distinct flag and a
 * limit string, each written by a withAppend method and read by the matching parse method through
 * a shared key. It also runs a batch of SQL statements against a database.
 */
package cyrarex.android.utilities;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * provides static members which related with sqlite / SQLiteDatabase
 * (android.database.sqlite)
 * 
 */
public final class SqlUtil
{
    public final static Uri withAppendDistinct(Uri u, boolean distinct)
    {
        Uri ret = u;
        if (u != null)
        {
            Uri.Builder ub = u.buildUpon();
            // Appends rather than replaces, so calling this twice leaves two values under the same
            // key.
            ub.appendQueryParameter(URI_QUERY_KEY_DISTINCT, String.valueOf(distinct));
            ret = ub.build();
        }
        return ret;
    }

    public final static boolean parseDistinct(Uri u)
    {
        boolean ret = false;
        if (u != null)
        {
            String str = u.getQueryParameter(URI_QUERY_KEY_DISTINCT);
            // A missing or empty parameter gives false; parseBoolean also gives false for any text
            // other than "true" in any letter case.
            if (!EmptyUtil.isEmpty(str))
            {
                ret = Boolean.parseBoolean(str);
            }
        }
        return ret;
    }

    public final static Uri withAppendLimit(Uri u, String limit)
    {
        Uri ret = u;
        // A null or empty limit returns the Uri unchanged.
        if (u != null && !EmptyUtil.isEmpty(limit))
        {
            Uri.Builder ub = u.buildUpon();
            ub.appendQueryParameter(URI_QUERY_KEY_LIMIT, limit);
            ret = ub.build();
        }
        return ret;
    }

    public final static String parseLimit(Uri u)
    {
        String ret = null;
        if (u != null)
        {
            // Null when the Uri has no limit parameter.
            ret = u.getQueryParameter(URI_QUERY_KEY_LIMIT);
        }
        return ret;
    }

    private final static String URI_QUERY_KEY_DISTINCT = "[distinct]";
    private final static String URI_QUERY_KEY_LIMIT = "[limit]";

    public final static void executeScripts(SQLiteDatabase db, String[] sqls)
    {
        if (db != null && sqls != null)
        {
            for (String sql : sqls)
            {
                // Null entries are skipped; statements run in array order, and one that fails
                // throws and stops the rest.
                if (sql != null)
                {
                    db.execSQL(sql);
                }
            }
        }
    }

    private SqlUtil()
    {
    }
}
