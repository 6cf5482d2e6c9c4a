package com.neusoft.archon.buddy.agent.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;

import java.net.ServerSocket;
import java.net.Socket;
import java.security.cert.X509Certificate;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
// the JDK provider: GreenMail sets cipher suites that Conscrypt does not know
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GMailUtilsTest {

    private GreenMail greenMail;

    @After
    public void tearDown() {
        greenMail.stop();
        System.clearProperty(HttpClientCreater.SERVER_PROPERTY);
        System.clearProperty("mail.imaps.port");
        System.clearProperty("mail.imaps.ssl.protocols");
        System.getProperties().remove("mail.imaps.ssl.socketFactory");
    }

    @Test
    public void givesTheMailAfterTheSavedIndexAndMovesIt() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS));
        greenMail.start();
        GreenMailUser user = greenMail.setUser("buddy@example.com", "buddy", "secret");
        for (int i = 1; i <= 3; i++) {
            MimeMessage mail = new MimeMessage((Session) null);
            mail.setFrom(new InternetAddress("ann@example.com"));
            mail.setSubject("mail " + i);
            mail.setText("body " + i);
            user.deliver(mail);
        }
        System.setProperty(HttpClientCreater.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        System.setProperty("mail.imaps.port", String.valueOf(port));
        // JavaMail 1.4 offers TLSv1 unless told otherwise; GreenMail's certificate is signed with MD5,
        // which the JDK's own trust check refuses
        System.setProperty("mail.imaps.ssl.protocols", "TLSv1.2");
        SSLContext tls = SSLContext.getInstance("TLSv1.2");
        tls.init(null, new TrustManager[] { new X509ExtendedTrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }
            public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) {
            }
            public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
            }
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }
            public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) {
            }
            public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
            }
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        } }, null);
        System.getProperties().put("mail.imaps.ssl.socketFactory", tls.getSocketFactory());
        Application app = RuntimeEnvironment.getApplication();
        SettingsState.saveIntValueByKey(app, "txt_gmail_index", 1);

        Message[] mails = GMailUtils.getInstance().GMailReader(app, "buddy", "secret");

        assertEquals(2, mails.length);
        assertEquals("mail 2", mails[0].getSubject());
        assertEquals("mail 3", mails[1].getSubject());
        assertEquals(3, SettingsState.getIntValueByKey(app, "txt_gmail_index", -1));
    }
}
