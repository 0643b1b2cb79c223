/*
 * Checks a license key and activates it for this device, giving back an InvalidResult or a
 * LicenseValid. The key is normalized and matched against LicenseManager.KEY_PATTERN before any
 * request is made. The key and a device hash are then posted, and the JSON answer decides the
 * outcome. A valid answer counts only if saveActivationToken stores it. Each failure turns a code
 * into text through LicenseManager.describeActivationError.
 */
package app.license2;

import android.content.Context;

import org.json.JSONObject;

public final class ActivateLicense extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object receiver;
    public final String key;
    public final Context context;

    public ActivateLicense(kotlin.coroutines.Continuation completion, Context context, String key) {
        super(2, completion);
        this.key = key;
        this.context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        ActivateLicense activation = new ActivateLicense(completion, this.context, this.key);
        activation.receiver = obj;
        return activation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivateLicense) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object body;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.receiver;
        LicenseManager licenseManager = LicenseManager.INSTANCE;
        String normalizedKey = LicenseManager.normalizeKey(this.key);
        // The pattern check uses the key normalized twice, while the request, the saved token and
        // the result use the key normalized once.
        String checkedKey = LicenseManager.normalizeKey(normalizedKey);
        // A key that fails the pattern returns before any device hash is read or any request is
        // sent.
        if (!LicenseManager.KEY_PATTERN.matches(checkedKey)) {
            return new InvalidResult(LicenseManager.describeActivationError("invalid_key_format", null));
        }
        Context context = this.context;
        String deviceHash = licenseManager.getDeviceHash(context, false);
        try {
            LicenseResponse response = LicenseManager.postLicenseCheck("https://activation.example/license/activate", normalizedKey, deviceHash);
            body = response.body;
        } catch (Throwable th) {
            body = kotlin.ResultKt.createFailure(th);
        }
        // A failed request counts as a network error.
        JSONObject json = body instanceof kotlin.Result.Failure ? null : (JSONObject) body;
        // A request that succeeds but returns a null body also ends up here as network_error.
        if (json == null) {
            return new InvalidResult(LicenseManager.describeActivationError("network_error", null));
        }
        if (!json.optBoolean("valid", false)) {
            String error = json.optString("error");
            // optString gives an empty string for a missing field, so a missing or blank error
            // falls back to status.
            if (kotlin.text.StringsKt.isBlank(error)) {
                error = json.optString("status");
            }
            LicenseManager manager = LicenseManager.INSTANCE;
            // movableAt is empty when absent, unlike the null passed on every other failure.
            return new InvalidResult(LicenseManager.describeActivationError(error, json.optString("movableAt")));
        }
        // A valid answer that saveActivationToken refuses is reported as unsigned_answer, not as
        // success.
        if (!LicenseManager.saveActivationToken(context, json, normalizedKey, deviceHash)) {
            return new InvalidResult(LicenseManager.describeActivationError("unsigned_answer", null));
        }
        return new LicenseValid(normalizedKey);
    }
}
