/*
 * Drives CustomTabsService.Stub.Proxy against a local Binder and checks the parcel each call
 * writes: the interface token, the transaction code and the arguments in order. It also checks
 * that the int in the reply becomes the boolean result. The fake service reads the parcel back in
 * the order the proxy must write it, so a changed order or code shows up as a wrong value or a
 * failed read. A new Service and Proxy are built for every test, because JUnit creates a fresh
 * instance for each test method.
 */
package c.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.support.customtabs.ICustomTabsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsProxyTest {

    private static final String TOKEN = "android.support.customtabs.ICustomTabsService";

    /** Stands for the browser's service: checks the token, keeps the call's code and arguments, answers. */
    private static class Service extends Binder {
        final List<Integer> codes = new ArrayList<>();
        final List<Object> arguments = new ArrayList<>();
        int answer = 1;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Fails the transaction unless the proxy wrote this interface token first.
            data.enforceInterface(TOKEN);
            codes.add(code);
            if (code == 2) {
                arguments.add(data.readLong());
            } else if (code == 3) {
                arguments.add(data.readStrongBinder());
            } else if (code == 4) {
                arguments.add(data.readStrongBinder());
                // An int flag before each parcelable says whether it follows; zero means the
                // argument was null.
                arguments.add(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null);
                arguments.add(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                arguments.add(data.createTypedArrayList(Bundle.CREATOR));
            }
            // The proxy must read the exception header before the answer; a non-zero answer reads
            // back as true.
            reply.writeNoException();
            reply.writeInt(answer);
            return true;
        }
    }

    private static class Callback extends ICustomTabsCallback.Stub {
        @Override public void onNavigationEvent(int navigationEvent, Bundle extras) { }
        @Override public void extraCallback(String callbackName, Bundle args) { }
        @Override public void onMessageChannelReady(Bundle extras) { }
        @Override public void onPostMessage(String message, Bundle extras) { }
        @Override public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) { }
        @Override public Bundle extraCallbackWithResult(String callbackName, Bundle args) { return null; }
    }

    private final Service service = new Service();
    private final CustomTabsService proxy = new CustomTabsService.Stub.Proxy(service);

    @Test
    public void warmupSendsCodeTwoWithTheFlags() throws Exception {
        assertTrue(proxy.warmup(42L));
        // Zero in the reply turns the second call's result into false.
        service.answer = 0;
        assertFalse(proxy.warmup(7L));

        assertEquals(List.of(2, 2), service.codes);
        assertEquals(List.of(42L, 7L), service.arguments);
    }

    @Test
    public void newSessionSendsCodeThreeWithTheCallback() throws Exception {
        Callback callback = new Callback();

        assertTrue(proxy.newSession(callback));

        assertEquals(List.of(3), service.codes);
        // The service and the callback live in the same process, so readStrongBinder hands back
        // the very callback object.
        assertSame(callback, service.arguments.get(0));
    }

    @Test
    public void mayLaunchUrlSendsCodeFourWithPresenceFlags() throws Exception {
        Callback callback = new Callback();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Bundle other = new Bundle();
        other.putInt("n", 3);

        assertTrue(proxy.mayLaunchUrl(callback, Uri.parse("https://quiz.example/"), extras, Collections.singletonList(other)));
        assertSame(callback, service.arguments.get(0));
        assertEquals(Uri.parse("https://quiz.example/"), service.arguments.get(1));
        assertEquals("v", ((Bundle) service.arguments.get(2)).getString("k"));
        assertEquals(3, ((List<Bundle>) service.arguments.get(3)).get(0).getInt("n"));

        service.arguments.clear();
        service.answer = 0;
        // With all four arguments null, both flags are written as zero and the list as absent, so
        // each reads back as null.
        assertFalse(proxy.mayLaunchUrl(null, null, null, null));
        assertNull(service.arguments.get(0));
        assertNull(service.arguments.get(1));
        assertNull(service.arguments.get(2));
        assertNull(service.arguments.get(3));
        // Both calls reached the service with code 4.
        assertEquals(List.of(4, 4), service.codes);
    }
}
