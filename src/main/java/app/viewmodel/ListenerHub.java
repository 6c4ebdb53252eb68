/*
 * Acts in one of several roles, chosen by the constructor and recorded in kind; the fields target
 * and ready mean different things in each. As an Observer it copies a delivered list into the
 * adapter of the activity in target. As a NodeVisitor it appends ints to a StringBuilder with
 * comma separators. With payload as a lock, it queues tasks and runs them one at a time on
 * whichever thread drains.
 */
package app.viewmodel;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import results.ResultHolder;

import tasks.Event;
import tasks.Task;

import traversal.Node;
import traversal.NodeSource;
import traversal.NodeVisitor;

import common.EmptyOwner;

import views.Callback;

public final class ListenerHub
implements Observer,
Callback,
NodeVisitor {
    public final int kind;
    public final Object payload;
    public Object target;
    public boolean ready;

    public ListenerHub() {
        this.kind = 2;
        this.payload = new Object();
    }

    public ListenerHub(ResultHolder resultHolder, ResultCallbacks callbacks) {
        this.kind = 0;
        this.ready = false;
        this.payload = resultHolder;
        this.target = callbacks;
    }

    public ListenerHub(String string, boolean bl) {
        this.kind = 1;
        this.target = "com.google.android.gms";
        this.payload = string;
        this.ready = bl;
    }

    public ListenerHub(NodeSource source, StringBuilder stringBuilder) {
        this.kind = 4;
        this.target = source;
        this.payload = stringBuilder;
        // Starting true makes the first visited value go in without a separator.
        this.ready = true;
    }

    @Override
    public final void onChanged(Object object) {
        // Replaces the activity's list contents with the delivered data
        OssLicensesMenuActivity activity = (OssLicensesMenuActivity)this.target;
        List list = (List)object;
        activity.c.clear();
        activity.c.addAll(list);
        activity.c.notifyDataSetChanged();
        this.ready = true;
    }

    @Override
    public final void visit(Node node, int n) {
        // Visiting 3, 5 and 7 appends "3", then ", 5", then ", 7", giving "3, 5, 7".
        if (this.ready) {
            this.ready = false;
        } else {
            ((StringBuilder)this.payload).append(", ");
        }
        ((StringBuilder)this.payload).append(n);
    }

    @Override
    public final boolean handle(View view) {
        EmptyOwner.fail(this.payload);
        throw null;
    }

    public final void enqueue(Task task) {
        Object object = this.payload;
        synchronized (object) {
            // The queue is created lazily on the first enqueue, so drain returns at once while
            // target is still null.
            if (this.target == null) {
                this.target = new ArrayDeque();
            }
            ((Queue)this.target).add(task);
            return;
        }
    }

    public final void drain(Event event) {
        Object object = this.payload;
        synchronized (object) {
            // ready marks a drain in progress; a second caller leaves immediately, which keeps
            // tasks in FIFO order on one thread.
            if (this.target == null || this.ready) {
                return;
            }
            this.ready = true;
        }
        while (true) {
            Task task;
            Object object2 = this.payload;
            synchronized (object2) {
                task = (Task)((Queue)this.target).poll();
                if (task == null) {
                    // ready is cleared under the lock once the queue is empty, so a later drain
                    // call can start again.
                    this.ready = false;
                    break;
                }
            }
            // The task runs outside the lock, so a task may call enqueue without deadlock, and its
            // new task is picked up by this same loop.
            task.run(event);
        }
        return;
    }

    public final String toString() {
        switch (this.kind) {
            case 0: {
                // Only kind 0 delegates to the callbacks object held in target.
                return ((ResultCallbacks)this.target).toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
