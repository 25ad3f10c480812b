package apps.fortuneappsdev.carkeysimulatorfunnyprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The launcher screen. Its settings image opens SettingsActivity, which starts a fresh
 * MainActivity on its way back, so this one finishes as it goes.
 */
public class MainActivity extends Activity {

	ImageView img_settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carkey);

		img_settings = findViewById(R.id.img_settings);
		img_settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
				// Finishing matters because returning from settings starts a fresh MainActivity,
				// so two launcher screens never pile up on the back stack.
				finish();
			}
		});
	}
}
