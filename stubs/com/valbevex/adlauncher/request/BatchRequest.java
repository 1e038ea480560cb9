// Stand-in for the ad SDK core's report request (not this project's code): it posts the triples,
// as a JSON array, to the ad server named by the system property below.
package com.valbevex.adlauncher.request;

import android.content.Context;

import com.valbevex.adlauncher.model.Triple;
import com.valbevex.adlauncher.util.NetworkUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import java.util.Arrays;

public class BatchRequest extends BaseRequest {

    /** The system property that holds the ad server's address. */
    public static final String SERVER_PROPERTY = "adlauncher.server";

    private final Context context;
    private final Triple[] batch;

    public BatchRequest(Context context, Triple[] batch, RequestListener listener) {
        super(listener);
        this.context = context;
        this.batch = batch;
    }

    @Override
    public void execute() {
        new Thread() {
            @Override
            public void run() {
                String server = System.getProperty(SERVER_PROPERTY);
                if (server == null) {
                    fail("no ad server set");
                    return;
                }
                try {
                    HttpPost post = new HttpPost(server);
                    post.setEntity(new StringEntity(Arrays.toString(batch), ContentType.APPLICATION_JSON));
                    HttpResponse response = NetworkUtil.createClient(context).execute(post);
                    int status = response.getStatusLine().getStatusCode();
                    EntityUtils.consumeQuietly(response.getEntity());
                    if (status / 100 == 2) {
                        getListener().onSuccess(BatchRequest.this);
                    } else {
                        fail("status " + status);
                    }
                } catch (Exception e) {
                    fail(e.toString());
                }
            }
        }.start();
    }

    private void fail(String message) {
        errorMessage = message;
        getListener().onError(this, message);
    }
}
