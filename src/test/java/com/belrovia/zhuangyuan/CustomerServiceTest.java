/*
 * Tests the customer-service chat helper and the utilities it uses, in the launched app. Logging
 * in stores one visitor id per user through SpUtil under "kxzy_visitorID_" plus the user id.
 * Jumping applies the visitor's details and starts a view intent for the chat page. The other
 * tests cover SpUtil reading and writing values and the app's FileProvider serving its files.
 * Chat-side effects are read from the "VP53Manager" log tag.
 */
package com.belrovia.zhuangyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kf.webview.config.KfConfig;

public class CustomerServiceTest extends AppTest {

    /**
     * Reads back the visitor id stored for a user; a missing key reads as an empty string, as the
     * preferences test shows.
     */
    private static String visitorOf(String user) {
        return SpUtil.getInstance().getStringValue("kxzy_visitorID_" + user);
    }

    @Test
    public void loginKeepsOneVisitorPerUserAndLoadsTheChatList() {
        CustomerServiceHelper.getInstance().loginKfService("u1");
        // Login completes through posted work; the chat list log appears only after the looper
        // runs.
        idle(0);
        String visitor = visitorOf("u1");
        assertFalse(visitor.isEmpty());
        assertTrue(logs("VP53Manager").contains("chat list loaded for " + visitor));

        // Logging u1 in again keeps its first id while u2 gets a different one, so ids are made
        // once per user and not shared.
        CustomerServiceHelper.getInstance().loginKfService("u1");
        CustomerServiceHelper.getInstance().loginKfService("u2");
        idle(0);
        assertEquals(visitor, visitorOf("u1"));
        assertNotEquals(visitor, visitorOf("u2"));
    }

    @Test
    public void jumpAppliesVisitorDetailsOnceAndOpensTheChat() {
        CustomerServiceHelper.getInstance().loginKfService("u3");
        idle(0);
        // Two jumps for the same user and one for a user who never logged in; all three still open
        // the chat below.
        CustomerServiceHelper.getInstance().configAndJump(activity, "Tom", "138", "u3");
        CustomerServiceHelper.getInstance().configAndJump(activity, "Tom", "138", "u3");
        CustomerServiceHelper.getInstance().configAndJump(activity, "Ann", "139", "never-logged-in");

        // Visitor details are applied only once: neither the repeat jump for u3 nor the jump for
        // the unknown user logs a second "visitor" line.
        assertEquals(1, logs("VP53Manager").stream().filter(l -> l.startsWith("visitor ")).count());
        // The name joins the user id and the given name with an underscore (u3 and Tom give
        // u3_Tom), and the user id is also the custom id.
        assertTrue(logs("VP53Manager").contains("visitor " + visitorOf("u3")
                + " of YOUR_53KF_COMPANY_ID: name=u3_Tom phone=138 notes=Zhuangyuan_and customId=u3"));
        // Each jump starts one ACTION_VIEW intent under KfConfig.baseUrl carrying a company_id
        // query parameter, read back in start order.
        for (int i = 0; i < 3; i++) {
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertTrue(chat.getDataString().startsWith(KfConfig.baseUrl));
            assertEquals("YOUR_53KF_COMPANY_ID", chat.getData().getQueryParameter("company_id"));
        }
    }

    @Test
    public void preferencesRoundTripAndMissingKeysReadEmpty() {
        SpUtil sp = SpUtil.getInstance();
        sp.setStringValue("name", "Tom");
        sp.setBooleanValue("agreed", true);
        assertEquals("Tom", sp.getStringValue("name"));
        assertTrue(sp.getBooleanValue("agreed"));

        // removeValue takes several keys at once; missing keys then read as an empty string and
        // false.
        sp.removeValue("name", "agreed");
        assertEquals("", sp.getStringValue("name"));
        assertFalse(sp.getBooleanValue("agreed"));
    }

    @Test
    public void fileProviderServesFilesUnderItsPaths() throws Exception {
        File file = new File(activity.getFilesDir(), "shot.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        // getUriForFile throws if the file is outside the provider's configured paths, so getting
        // a content URI shows the files directory is covered.
        Uri uri = FileProvider.getUriForFile(activity, KfConfig.fileProviderAuthority, file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }
}
