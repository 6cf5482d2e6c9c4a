/*
 * Reads Gmail inbox messages over IMAPS through one shared instance: GMailReader sets up the mail
 * session, reconnects the shared store and then calls readMail. readMail returns only messages
 * that arrived after the position saved under txt_gmail_index in SettingsState, so that position
 * survives restarts. readMail needs a store that GMailReader has connected first; with a null
 * store it fails inside its catch and returns null.
 */
package com.neusoft.archon.buddy.agent.utils;

import android.content.Context;

import com.neusoft.archon.buddy.agent.update.HttpClientCreater;

import java.net.URI;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.AndTerm;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.FlagTerm;
import javax.mail.search.ReceivedDateTerm;
import javax.mail.search.SearchTerm;

public class GMailUtils extends Authenticator {
	/**
	 * Created eagerly, so every caller shares one session and one store, and readMail synchronizes
	 * on this object.
	 */
	private static GMailUtils instance = new GMailUtils();
	private String mailhost = "imap.gmail.com";
	private Session session;
	private Store store;
	private static final String TAG = "GMailUtils";
	private static int index = -1;

	private GMailUtils() {
	}

	public static GMailUtils getInstance() {
		return instance;
	}

	public Message[] GMailReader(Context context, String account, String password) {

		// System.getProperties returns the JVM-wide properties, so the protocol setting applies to
		// every later user of them.
		Properties props = System.getProperties();
		if (props == null) {
			VEABuddyLogger.getInstance().debug(TAG, "Properties are null !!");
		} else {
			props.setProperty("mail.store.protocol", "imaps");
		}
		try {
			// getDefaultInstance returns the process-wide default session, which is built from
			// these properties only on its first call.
			session = Session.getDefaultInstance(props, null);
			if (store != null && store.isConnected()) {
				store.close();
			}
			store = session.getStore("imaps");

			// Only the host part of the URI that HttpClientCreater.toServer returns reaches
			// connect. Errors here are only printed, and readMail still runs on whatever store is
			// left.
			store.connect(URI.create(HttpClientCreater.toServer("imaps://" + mailhost)).getHost(), account, password);
			VEABuddyLogger.getInstance().debug(TAG, "Store: " + store.toString());

		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}

		return readMail(context);

	}

	public synchronized Message[] readMail(Context context) {
		Message[] msgs = null;
		try {
            Folder folder = store.getFolder("Inbox");
            folder.open(Folder.READ_ONLY);
            
            index = SettingsState.getIntValueByKey(context, "txt_gmail_index", -1);
            if(index == -1){             
                // No stored index yet: search unread mails received after the current time
                SearchTerm st = new AndTerm(new FlagTerm(new Flags(Flags.Flag.SEEN),
                    false), new ReceivedDateTerm(ComparisonTerm.GT, new Date()));
            	// Received date must be later than now, so the first pass normally finds nothing
            	// and saves the current message count as the starting index.
            	msgs = folder.search(st);
                
                int size = msgs.length;
                VEABuddyLogger.getInstance().debug("BUDDY", "GMailUtils size: " + size);
                for(int i=0;i<msgs.length;i++){
                	 VEABuddyLogger.getInstance().debug("BUDDY", "GMailUtils msg sendDate: " + msgs[i].getSentDate());                	
                }
                
                // A hit saves the message number of the last result. Otherwise the current message
                // count becomes the start, so this first call returns an empty array and the next
                // call returns only mail that arrives later.
                if(size>0){
                	index = msgs[size-1].getMessageNumber();    
                	SettingsState.saveIntValueByKey(context, "txt_gmail_index", index);
                } else {
                	SettingsState.saveIntValueByKey(context, "txt_gmail_index", folder.getMessageCount());
                }
            } else{
            	int msgCnt = folder.getMessageCount();
            	VEABuddyLogger.getInstance().debug(TAG, "total msg count: "+msgCnt);
            	VEABuddyLogger.getInstance().debug(TAG, "current msg index: "+index);
            	// Example: a saved value of 120 and an inbox of 123 returns messages 121 to 123
            	// and saves 123. If the count is not above the saved value, for instance after
            	// deletions, msgs stays null and the saved value is kept.
            	if(msgCnt > index){     
                    msgs = folder.getMessages(index+1, msgCnt);	
                    VEABuddyLogger.getInstance().debug(TAG, "receive msg size: "+msgs.length);
                    SettingsState.saveIntValueByKey(context, "txt_gmail_index", msgCnt);
            	}                
            }  
		} catch (Exception e) {
			// Any failure, including a null store, is logged and null is returned.
			VEABuddyLogger.getInstance().debug(TAG, e.getMessage());
		}
		return msgs;
	}

}
