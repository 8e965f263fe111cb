// Replacement for the support library's FragmentActivity here: an Activity hosting support Fragments; it moves
// them with its own lifecycle, builds <fragment> layout tags and routes fragments' activity results back to them.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves its fragments with its own lifecycle: onCreate takes them to VIEW, onStart to STARTED and
 * onPostResume to RESUMED, and onPause, onStop and onDestroy walk them back down.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);
    /** Fragments waiting for a result, by the index carried in the upper 16 bits of the request code. */
    private final SparseArray<Fragment> mRequests = new SparseArray<>();
    private int mNextRequest;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatch(Fragment.VIEW);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.execPendingActions();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.execPendingActions();
        mFragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatch(Fragment.VIEW);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatch(Fragment.NONE);
        super.onDestroy();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) return super.onCreateView(parent, name, context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.name, android.R.attr.id});
        String cls = attrs.getAttributeValue(null, "class");
        if (cls == null) cls = a.getString(0);
        int id = a.getResourceId(1, View.NO_ID);
        a.recycle();
        Fragment f;
        try {
            f = (Fragment) Class.forName(cls).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        f.mFromLayout = true;
        mFragments.addInto((ViewGroup) parent, f, null);
        if (id != View.NO_ID) f.mView.setId(id);
        return f.mView;
    }

    void startFromFragment(Fragment fragment, Intent intent, int requestCode) {
        mRequests.put(++mNextRequest, fragment);
        // Any bits of requestCode above the low 16 are masked off here, unlike the library, which
        // throws. For example, request index 1 with code 5 gives 65541, and onActivityResult
        // splits that back into 1 and 5.
        startActivityForResult(intent, (mNextRequest << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment f = mRequests.get(requestCode >> 16);
        if (f == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mRequests.remove(requestCode >> 16);
        f.onActivityResult(requestCode & 0xffff, resultCode, data);
    }
}
