/*
 * A Function0 whose work is chosen by kind. Kind 0 downloads a JSON config into the activity and
 * then shows the token prompt or the offline page. Kind 1 returns the payload's ViewModelStore.
 * Any other kind posts a HostTask on the payload's executor. The payload must have the type its
 * kind casts to.
 */
package app.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import app.util.Sentinels;

import background.HostTask;
import background.TaskHost;

import com.kangdigi.cbtmts.MainActivity;

import java.net.URL;

import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

import org.json.JSONObject;

import streams.StreamUtils;

public final class LoadTask implements Function0<Object> {
    public final int kind;
    public final Object payload;

    public LoadTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Object target = this.payload;
        switch (this.kind) {
            case 0:
                // Fetch the exam URL and token from the config endpoint.
                MainActivity mainActivity = (MainActivity) target;
                try {
                    // The current time in milliseconds goes into the t parameter, so each request
                    // URL differs, for example configUrl?t=123456.
                    URL url = new URL(mainActivity.configUrl + "?t=" + System.currentTimeMillis());
                    String body = new String(StreamUtils.readBytes(url), Charsets.UTF_8);
                    JSONObject config = new JSONObject(body);
                    // getString throws if a key is missing, which sends control to the offline
                    // branch; examUrl may already be set when only token is missing.
                    mainActivity.examUrl = config.getString("url");
                    mainActivity.token = config.getString("token");
                    // The dialog work goes through runOnUiThread, so this method does not have to
                    // run on the main thread.
                    mainActivity.runOnUiThread(new LoginPromptRunnable(mainActivity, 0));
                } catch (Exception exception) {
                    // Any failure here, whether network, parsing or a missing key, ends in the
                    // offline page.
                    exception.printStackTrace();
                    mainActivity.runOnUiThread(new LoginPromptRunnable(mainActivity, 1));
                }
                return Sentinels.suspended;
            case 1:
                return ((ViewModelStoreOwner) target).getViewModelStore();
            default:
                TaskHost taskHost = (TaskHost) target;
                taskHost.executor().post(new HostTask(taskHost, 0));
                return Sentinels.suspended;
        }
    }
}
