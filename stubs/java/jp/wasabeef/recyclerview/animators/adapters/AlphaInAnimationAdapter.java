// Stand-in for the recyclerview-animators 2.x library (jp.wasabeef.recyclerview.animators), which
// no registry here serves: only the members this app calls. Wraps an adapter and delegates all to
// it (see DelegatingAdapter); the fade-in animation itself is not done.
package jp.wasabeef.recyclerview.animators.adapters;

import android.support.v7.widget.RecyclerView;

public class AlphaInAnimationAdapter extends DelegatingAdapter {

    public AlphaInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }
}
