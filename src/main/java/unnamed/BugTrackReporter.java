/*
 * Sends diagnostic data through RPC service proxies built once per process. The first getInstance
 * call configures the RPC client with its string argument, and later calls reuse that instance and
 * ignore their arguments. uploadLog makes a blocking call and reads a success flag from the JSON
 * reply. report runs a ReportTask on a new thread and polls the static lastResult field, so the
 * result passes between threads through that shared field rather than through a return value.
 */
package unnamed;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.h;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BugTrackReporter implements ReportUploader
{
    public com.alipay.android.phone.mrpc.core.w rpcClient;
    public BugTrackMessageService bugTrackService;
    public DataReportService dataReportService;
    public static BugTrackReporter instance;
    public static DataReportResult lastResult;
    
    public BugTrackReporter(final Context context, final String s) {
        this.rpcClient = null;
        this.bugTrackService = null;
        this.dataReportService = null;
        // Both service proxies below come from this single config, after it has received the
        // string argument, and from the same RPC client.
        final com.alipay.android.phone.mrpc.core.aa config = new com.alipay.android.phone.mrpc.core.aa();
        config.a(s);
        this.rpcClient = new h(context);
        this.bugTrackService = this.rpcClient.a(BugTrackMessageService.class, config);
        this.dataReportService = this.rpcClient.a(DataReportService.class, config);
    }
    
    public static synchronized BugTrackReporter getInstance(final Context context, final String s) {
        if (BugTrackReporter.instance == null) {
            BugTrackReporter.instance = new BugTrackReporter(context, s);
        }
        return BugTrackReporter.instance;
    }
    
    @Override
    public boolean uploadLog(final String s) {
        if (StringHelper.isEmpty(s)) {
            return false;
        }
        if (this.bugTrackService != null) {
            String response = null;
            try {
                response = this.bugTrackService.logCollect(StringHelper.encode(s));
            }
            catch (Throwable e) {
                // a failed call leaves the response empty
            }
            if (!StringHelper.isEmpty(response)) {
                try {
                    // Returns the reply's success value; a reply that is not valid JSON or lacks
                    // that key raises JSONException and yields false.
                    return (boolean)new JSONObject(response).get("success");
                }
                catch (JSONException e) {
                    return false;
                }
            }
        }
        return false;
    }
    
    @Override
    public DataReportResult report(final DataReportRequest dataReportRequest) throws InterruptedException {
        if (dataReportRequest == null) {
            return null;
        }
        if (this.dataReportService != null) {
            // Clears the previous result first so the wait below does not end at once on a value
            // from an earlier report.
            setLastResult(null);
            final ReportTask task = new ReportTask(this, dataReportRequest);
            new Thread(task).start();
            // polls every 50 ms until the task stores a result or about five minutes pass
            int n = 300000;
            while (getLastResult() == null && n >= 0) {
                Thread.sleep(50L);
                n -= 50;
            }
        }
        // Returns whatever lastResult holds when polling stops, which is null if nothing arrived
        // in time. When dataReportService is null there is neither reset nor wait, so this returns
        // whatever an earlier report left in the static field.
        return getLastResult();
    }
    
    public static DataReportService getDataReportService(final BugTrackReporter bugTrackReporter) {
        return bugTrackReporter.dataReportService;
    }
    
    public static DataReportResult setLastResult(final DataReportResult lastResult) {
        BugTrackReporter.lastResult = lastResult;
        return lastResult;
    }
    
    public static DataReportResult getLastResult() {
        return BugTrackReporter.lastResult;
    }
}
