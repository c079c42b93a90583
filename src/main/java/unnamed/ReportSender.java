/*
 * Exposes one shared CodecResolver that maps each request through ReportMapper, sends it via a
 * static ReportClient and maps the reply back.
 */
package unnamed;

import android.content.Context;

public class ReportSender implements CodecResolver {
    public static ReportClient client;
    public static CodecResolver instance;

    public static CodecResolver getInstance(Context context, String str) {
        if (context == null) {
            return null;
        }
        // Only the first call with a non-null context creates client; later calls ignore context
        // and str, and resolve or supports need getInstance to have run first.
        if (instance == null) {
            client = ClientFactory.create(context, str);
            instance = new ReportSender();
        }
        return instance;
    }

    @Override
    public ApiResponse resolve(ResolveRequest resolveRequest) throws InterruptedException {
        return ReportMapper.toResponse(client.send(ReportMapper.toRequest(resolveRequest)));
    }

    @Override
    public boolean supports(String str) {
        return client.supports(str);
    }
}
