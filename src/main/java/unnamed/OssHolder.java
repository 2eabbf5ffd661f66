package unnamed;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.galtarel.base.base.BaseApplication;
import com.galtarel.oss.entity.response.OssPolicyDTO;
import com.orhanobut.logger.Logger;

/**
 * The object-storage client, made from the temporary credentials the server hands out. refresh()
 * fetches new ones and stores the bucket they are for; release() drops the client. The system
 * property app.ossEndpoint, when set, takes the place of the endpoint the server names.
 */
public final class OssHolder {
    private static final OssHolder INSTANCE = new OssHolder();
    private volatile OSS client;

    public static OssHolder getInstance() {
        return INSTANCE;
    }

    public OSS getClient() {
        return client;
    }

    public void release() {
        client = null;
    }

    public void refresh() {
        HttpRequest.get("/edocyun/edocyun-oss/oss/stsToken").execute(new HttpCallback<OssPolicyDTO>() {
            @Override
            public void onSuccess(OssPolicyDTO policy) {
                String endpoint = System.getProperty("app.ossEndpoint", policy.getEndpoint());
                client = new OSSClient(BaseApplication.getInstance(), endpoint,
                        new OSSStsTokenCredentialProvider(policy.getAccessKeyId(), policy.getAccessKeySecret(),
                                policy.getSecurityToken()), new ClientConfiguration());
                MmkvHelper.getInstance().getMmkv().encode("bucket", policy.getBucket());
            }

            @Override
            public void onError(ApiException e) {
                Logger.e("OSS credentials not refreshed: " + (e == null ? null : e.getMessage()));
            }
        });
    }
}
