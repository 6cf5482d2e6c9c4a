package share;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.neusoft.archon.buddy.agent.R;

/**
 * 分享: offers the day card that the sport and sleep pages saved to the apps that take an image
 * (ACTION_SEND chooser), then closes.
 */
public class ShareActivity extends Activity {

	/** 运动/睡眠页保存的分享图, in the external storage directory */
	private static final String SHARE_FILE_NAME = ".28CB38D5F2608536.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File file = new File(Environment.getExternalStorageDirectory(), SHARE_FILE_NAME);
		if (file.exists()) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/png");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(send, getString(R.string.share_to)));
		} else {
			Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
