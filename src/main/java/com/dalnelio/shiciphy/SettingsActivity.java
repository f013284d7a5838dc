/*
 * Builds the settings/about screen from the settings XML and wires three preference entries to
 * click handlers that launch other apps. The feedback entry fills a share intent with a prefilled
 * hashtag text and tries three microblog clients in turn. It falls through to the next client when
 * a package is missing or its activity can't be started, and shows a toast only when all three
 * fail. The two store entries each open an app page through a custom URI scheme, and show a toast
 * when no activity handles that URI. onResume sets the title on the parent activity's action bar.
 */
package com.dalnelio.shiciphy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

public class SettingsActivity extends PreferenceActivity {
	PreferenceScreen weiboTuCao = null;
	PreferenceScreen flysend = null;
	PreferenceScreen mzStore = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		// The three findPreference lookups below depend on these keys existing in the XML;
		// findPreference returns null for a missing key, and the following
		// setOnPreferenceClickListener call would then throw.
		addPreferencesFromResource(R.xml.settings);
		weiboTuCao = (PreferenceScreen)findPreference("feedback_by_weibo");
		weiboTuCao.setOnPreferenceClickListener(new PreferenceScreen.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Each flag stays true until its client fails, and a later client is tried only
				// when the one before it failed, so the first successful launch stops the chain:
				// if the first client starts, fuubo stays true and the third block is skipped.
				boolean flymebo = true,sinaWeibo = true,fuubo = true;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				
				intent.putExtra(Intent.EXTRA_TEXT, "#魅诗词 问题反馈# @示例作者");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //关键的一句，开启新的activity
				// 依次尝试新浪微博、Fuubo、Flymebo 客户端
				if(sinaWeibo){
					try{
						// createPackageContext throws NameNotFoundException when the package isn't
						// installed; that counts as a failure exactly like a missing activity.
						Context c = createPackageContext("com.sina.weibo", Context.CONTEXT_IGNORE_SECURITY);
						intent.setClassName(c,"com.sina.weibo.EditActivity");
						startActivity(intent);
					} catch (ActivityNotFoundException e){
						sinaWeibo = false;			
					} catch (PackageManager.NameNotFoundException e) {
						sinaWeibo = false;	
					}
				}
				if(!sinaWeibo){
					try{
						Context c = createPackageContext("me.imid.fuubo", Context.CONTEXT_IGNORE_SECURITY);
						intent.setClassName(c, "me.imid.fuubo.ui.WeiboEditorActivity");
						startActivity(intent);				
					} catch (ActivityNotFoundException e){
						fuubo = false;
					} catch (PackageManager.NameNotFoundException e) {
						fuubo = false;
					}
				}
				if(!fuubo){
					try {
						Context c = createPackageContext("com.timgor.flymebo",Context.CONTEXT_IGNORE_SECURITY);
						intent.setClassName(c, "com.timgor.flymebo.SendWeiboActivity");
						startActivity(intent);		
					} catch (ActivityNotFoundException e){
						flymebo = false;
					} catch (PackageManager.NameNotFoundException e) {
						flymebo = false;
					}
					if(!flymebo){
						// Reached only after all three clients have failed.
						Toast.makeText(getApplicationContext(), "未检测到受支持的微博客户端，请尝试其它反馈渠道。", Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}
			   
	    });
	    
		
		flysend = (PreferenceScreen)findPreference("flysend_promotion");
		flysend.setOnPreferenceClickListener(new PreferenceScreen.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				boolean mzstore = true;
				// Same handling as the store feedback entry below; only the app page in the URI
				// differs, and a missing handler is the only failure caught.
				Uri appUri = Uri.parse("mstore:http://app.meizu.com/phone/apps/c4921bee49b745728d0662d2a7ba1981");
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, appUri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					mzstore = false;
				}
				if(!mzstore){
					Toast.makeText(getApplicationContext(), "抱歉，非魅族手机不支持该选项！", Toast.LENGTH_SHORT).show();
				}
				return true;
			}   
		});
		
		
		mzStore = (PreferenceScreen)findPreference("feedback_by_mzstore");
		mzStore.setOnPreferenceClickListener(new PreferenceScreen.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				boolean mzstore = true;
				Uri appUri = Uri.parse("mstore:http://app.meizu.com/phone/apps/60a4e5b67e31412ab23ee843c76c1e6c");
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, appUri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					mzstore = false;
				}
				if(!mzstore){
					Toast.makeText(getApplicationContext(), "抱歉，非魅族手机不支持该选项！", Toast.LENGTH_SHORT).show();
				}
				return true;
			}   
		});
		
    }
	
	@Override
	protected void onResume(){

		// Expects this activity to be embedded in a parent activity that has an action bar; the
		// title is set before super.onResume() runs.
		getParent().getActionBar().setTitle("关于");
		super.onResume();
	}


}
