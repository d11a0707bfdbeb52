/*
 * Keeps a member's locally cached submissions in step with pages fetched from the server, and
 * sends a favourite request. Reads return the newest pageSize rows by descending id. Writes only
 * delete: they drop cached rows that a newly fetched page shows are gone. The request method
 * reports either a parsed DDFavouriteBean or an error message through FavorResultCallback. Each
 * value built into SQL goes through quote.
 */
package com.alsavo.app.publish.data;

import android.database.DatabaseUtils;

import com.alsavo.app.publish.bean.SubmissionBean;
import com.alsavo.base.android.volley.RequestCallBack;
import com.alsavo.base.db.DDSqlite;
import com.alsavo.base.db.sqlite.SqlBuilder;
import com.alsavo.base.http.DDHttp;
import com.alsavo.base.http.DDUrlBuilder;
import com.alsavo.base.http.NetCode;
import com.alsavo.base.http.RequestParams;
import com.alsavo.base.http.data.ResultBean;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.dbbean.DDFavouriteBean;

import java.util.List;

public class DDSubmissionUtils {

    /**
     * pageSize is appended as a plain int after ordering by id descending, so the result is the
     * newest pageSize rows of that member.
     */
    public static List<SubmissionBean> getSubmissionList(DDSqlite fdb, String memberId, int pageSize) {
        List<SubmissionBean> list = fdb.findAllBySql(SubmissionBean.class,
                SqlBuilder.getSelectSQLByWhere(SubmissionBean.class, "memberId=" + quote(memberId)) + " order by id desc limit " + pageSize);
        return list;
    }

    /**
     * String.valueOf turns null into the text null, and sqlEscapeString wraps the value in single
     * quotes and doubles any quote inside it, so O'Neil becomes 'O''Neil'.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * This method inserts nothing. It expects a page sorted by id descending that belongs only to
     * the first bean's member. Example: for page ids 9, 7, 5, a cached 8 is deleted because it
     * lies above the last id but is not in the page; with refresh, a cached 3 is deleted as well.
     */
    public static void addSubmissionList(DDSqlite fdb, List<SubmissionBean> list, boolean refresh) {
        if (list != null && list.size() > 0) {
            String memberId = list.get(0).getMemberId();

            StringBuilder ids = new StringBuilder();
            String lastId = list.get(list.size() - 1).getId();

            for (int i = 0; i < list.size(); i++) {
                SubmissionBean bean = list.get(i);
                ids.append(quote(bean.getId()));
                if (i != list.size() - 1)
                    ids.append(",");
            }
            fdb.deleteByWhere(SubmissionBean.class, "memberId=" + quote(memberId) + " and " + "id not in(" + ids.toString() + ") " + "and id > " + quote(lastId));
            // On refresh the cache keeps only rows from this page and down to its last id; all
            // older rows are cleared.
            if (refresh) {
                // 清除更旧的数据
                fdb.deleteByWhere(SubmissionBean.class, "memberId=" + quote(memberId) + " " + "and id <" + quote(lastId));
            }
        }
    }

    /**
     * A result code treated as success alongside RESULT_OK.
     */
    private static final int HTTP_ALREADY_ADD = 0x05;

    public interface FavorResultCallback {
        void onSuccess(DDFavouriteBean favourite);

        void onFail(String msg);
    }

    /**
     * Posts id and memberId to member/collect/create on API_HOST; the callback receives the result
     * asynchronously.
     */
    public static void httpAddSubmission(SubmissionBean bean, final FavorResultCallback resultCallback) {
        DDUrlBuilder urlBuilder = new DDUrlBuilder(DDConstants.API_HOST);
        urlBuilder.add("member/collect/create");

        RequestParams params = new RequestParams();
        params.put("id", bean.getId());
        params.put("memberId", bean.getMemberId());

        DDHttp.POST(urlBuilder.toString(), params, new RequestCallBack<ResultBean>() {

            @Override
            public void onResponse(String response) {
                try {
                    ResultBean result = new ResultBean(response);
                    boolean isSuccess = false;
                    // Either success code still needs data that parses to a DDFavouriteBean;
                    // otherwise the DATA_ERROR failure is reported.
                    isSuccess |= (result.code == NetCode.RESULT_OK.code);
                    isSuccess |= (result.code == HTTP_ALREADY_ADD);

                    if (isSuccess) {
                        DDFavouriteBean favourite = DDJsonUtils.parseBean(result.data, DDFavouriteBean.class);
                        if (favourite != null) {
                            resultCallback.onSuccess(favourite);
                        } else {
                            onFail(NetCode.DATA_ERROR.code, NetCode.DATA_ERROR.codeStr);
                        }
                    } else {
                        onFail(result.code, result.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail(NetCode.DATA_ERROR.code, NetCode.DATA_ERROR.codeStr);
                }
            }

            // Only the message is passed to the callback; the numeric code is dropped.
            @Override
            protected void onFail(int code, String msg) {
                resultCallback.onFail(msg);
            }
        });
    }
}
