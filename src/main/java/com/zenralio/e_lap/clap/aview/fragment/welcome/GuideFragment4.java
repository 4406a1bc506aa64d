/*
 * Final guide page, with two ways out of the welcome flow. After the base fragment returns its
 * view, xUtils injection binds the annotated widgets and sends clicks on the two image buttons to
 * btClick. Each button stores the boolean from_welcome through SP, true for the login button and
 * false for the experience button. It then starts the matching activity and closes the current
 * screen.
 */
package com.zenralio.e_lap.clap.aview.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapWelcomeViewPagerActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_guide_4)
public class GuideFragment4 extends ClapBaseFragment {

    
    @ViewInject(R.id.ibtn_login)
    ImageButton ibtn_login;

    @ViewInject(R.id.ibtn_experience)
    ImageButton ibtn_experience;
    

    @ViewInject(R.id.view_mid)
    TextView view_mid;

    @ViewInject(R.id.imageView)
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection must run on the view that super returned. Without it the ViewInject fields
        // stay null and btClick never receives clicks.
        x.view().inject(this,view);
        return view;
    }

    @Event(value = {R.id.ibtn_login,R.id.ibtn_experience})
    private void btClick(View view){
        switch (view.getId()){
            case R.id.ibtn_login:
                // The flag is written before startActivity, so it is already stored when the login
                // screen is launched.
                SP.setParam(mContext,"from_welcome",true);
                Intent intent = new Intent(mContext, ClapLoginActivity.class);
                startActivity(intent);
                // This branch calls the fragment's inherited mFinish, while the other branch calls
                // mFinish on the host activity.
                mFinish();
                break;
            case R.id.ibtn_experience:
                SP.setParam(mContext,"from_welcome",false);
                Intent intent1 = new Intent(mContext, ClapGuideActivity.class);
                startActivity(intent1);
                ((ClapWelcomeViewPagerActivity)getActivity()).mFinish();
                break;
            default:break;
        }
    }
    
}
