/*
 * Checks IchannelService's per-request callbacks and its failure paths. In the first test each
 * callback calls one method on an IchannelRemote proxy, and the answers written back to it are
 * turned into calls on a listener. The listener is a Recorder, which logs every call as a string.
 * Two further tests bind the service to nothing, or to a binder whose calls all throw, and check
 * that the requests end in onFailure once the main looper has run. The last test checks that
 * ServiceBridge reports onServiceUnavailable when the remote auth app is absent.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IchannelServiceTest {

    /** Records what each callback class hands on to its listener. */
    static class Recorder implements CallbackListener, ResponseCallback, VoidCallback, AccountCallback {
        final List<String> events = new ArrayList<>();

        @Override public void onSuccess() { events.add("success"); }
        @Override public void onFailure() { events.add("failure"); }
        @Override public void onServiceUnavailable() { events.add("unavailable"); }
        @Override public void onProgress(int transferred, int total) { events.add("progress " + transferred + "/" + total); }
        @Override public void onStateChanged(int status) { events.add("state " + status); }
        @Override public void onQueryError(int code) { events.add("queryError " + code); }
        @Override public void onQueryInfo(String alias, String token, String detail) { events.add("query " + alias + " " + token + " " + detail); }
        @Override public void onResponseError(int code) { events.add("responseError " + code); }
        @Override public void onResponse(String detail, String instruction, String xml) { events.add("response " + detail + " " + instruction + " " + xml); }
        @Override public void onProgress(int step) { events.add("fetchError " + step); }
        @Override public void onCompletion() { events.add("completion"); }
        @Override public void setMode(int i) { events.add("accountError " + i); }
        @Override public void configure(String uid, boolean z, boolean z2, boolean z3) { events.add("account " + uid + " " + z + z2 + z3); }
    }

    @Test
    public void eachCallbackCallsItsRemoteMethodAndHandsTheAnswerToItsListener() throws Exception {
        IchannelService svc = Robolectric.buildService(IchannelService.class).create().get();
        Recorder r = new Recorder();
        List<String> calls = new ArrayList<>();
        // Every remote method is recorded by name and answers 0 when it returns int and null
        // otherwise, so executeOn sees a 0 result.
        IchannelRemote remote = (IchannelRemote) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IchannelRemote.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return m.getReturnType() == int.class ? 0 : null;
                });

        // The second argument of each callback is the request id that the matching write call
        // below repeats. ClearCredentialsCallback is given no listener, and no answer is written
        // to it.
        IchannelService.ServiceCallback[] cbs = {
            new VerifyCodeCallback(svc, 1, "3", r, "svc"),
            new QueryInfoCallback(svc, 2, "", r, "app", "user", 1),
            new RequestOrderCallback(svc, 3, "", r, "svc", "user", "order"),
            new SubmitRequestCallback(svc, 4, "", r, "session", "user", 5, "payload"),
            new ClearCredentialsCallback(svc, 5, "app", null, "app", "user"),
            new FetchListCallback(svc, 6, "", r, "account"),
        };
        for (IchannelService.ServiceCallback cb : cbs) {
            assertEquals(0, cb.executeOn(remote));
        }
        // Each callback calls exactly one remote method, in the order of the array.
        assertEquals(Arrays.asList("queryChannel", "connectChannel", "sendMessage", "startChannel",
                "notifyEvent", "closeSession"), calls);

        // the remote app's answers, as they arrive over AIDL
        cbs[0].writeFourFields(1, 1, "", "3");
        // VerifyCodeCallback: the first write, whose last field repeats the "3" the callback was
        // built with, is reported as progress 3/3. This second write, with an empty last field, is
        // reported as state -1.
        cbs[0].writeFourFields(1, 1, "", "");
        // QueryInfoCallback: status 0 passes alias, token and xml through, and the next write's
        // -11 reaches onQueryError unchanged.
        cbs[1].writeFiveFields(2, 0, "alias", "token", "<xml/>");
        cbs[1].writeFiveFields(2, -11, null, null, null);
        // RequestOrderCallback: status 3 passes the uid and the three flags through, while the
        // next write's status 7 becomes accountError -1, not 7.
        cbs[2].writeFlagged(3, 3, "uid", true, false, true);
        cbs[2].writeFlagged(3, 7, null, false, false, false);
        // SubmitRequestCallback: status 0 passes the three strings through, while the next write's
        // -99 is reported as responseError -1, so the listener never sees the remote's own code.
        cbs[3].writeThreeStrings(4, 0, "detail", "instruction", "<r/>");
        cbs[3].writeThreeStrings(4, -99, null, null, null);
        // FetchListCallback: 0 becomes onSuccess, and the next write's -8 is handed on unchanged.
        cbs[5].writeTwoInts(6, 0);
        cbs[5].writeTwoInts(6, -8);
        assertEquals(Arrays.asList("progress 3/3", "state -1",
                "query alias token <xml/>", "queryError -11",
                "account uid truefalsetrue", "accountError -1",
                "response detail instruction <r/>", "responseError -1",
                "success", "fetchError -8"), r.events);
        // The xml from the successful query answer is kept on the service, where getResultData
        // reads it.
        assertEquals("<xml/>", IchannelService.getResultData(svc));
    }

    @Test
    public void requestFailsToItsListenerWhenNoAppHoldsTheRemoteService() {
        // Android refuses to bind a component no installed app has: the remote auth app's hidden name
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(ServiceNames.LABEL_PRIMARY, ServiceNames.LABEL_SECONDARY));
        // The service is built only after its target has been made unbindable.
        IchannelService svc = Robolectric.buildService(IchannelService.class).create().get();
        Recorder r = new Recorder();

        svc.queryInfo(ServiceBridge.SERVICE_NAME, "", "", 0, r);
        svc.requestOrder(ServiceBridge.SERVICE_NAME, "", "", "", r);
        // Both failures come through the main looper, so it is idled before the events are read;
        // each of the two requests gives exactly one failure.
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("failure", "failure"), r.events);
    }

    @Test
    public void requestFailsToItsListenerWhenTheRemoteQueryFails() {
        // the remote app is bound, but its query call fails, as when that app dies mid-call
        IchannelRemote failing = (IchannelRemote) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IchannelRemote.class}, (p, m, a) -> {
                    // Every remote method throws, whichever one the service calls first.
                    throw new RemoteException();
                });
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(ServiceNames.LABEL_PRIMARY, ServiceNames.LABEL_SECONDARY),
                new Binder() {
                    @Override
                    public IInterface queryLocalInterface(String descriptor) {
                        // Returning the proxy from queryLocalInterface makes the AIDL asInterface
                        // step use it directly as the remote, so its exception reaches the
                        // service.
                        return failing;
                    }
                });
        IchannelService svc = Robolectric.buildService(IchannelService.class).create().get();
        Recorder r = new Recorder();

        svc.queryInfo(ServiceBridge.SERVICE_NAME, "", "", 0, r);
        ShadowLooper.idleMainLooper();

        // A failing call gives the same single failure as a failed bind.
        assertEquals(Arrays.asList("failure"), r.events);
    }

    @Test
    public void tokenRequestThroughTheBridgeIsUnavailableWithoutTheRemoteAuthApp() {
        Recorder r = new Recorder();

        new ServiceBridge(RuntimeEnvironment.getApplication()).sendWithTokenCallback("token", r);

        // Delivered synchronously: the event is present without idling any looper.
        assertEquals(Arrays.asList("unavailable"), r.events);
    }
}
