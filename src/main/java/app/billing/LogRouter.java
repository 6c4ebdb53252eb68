/*
 * Routes debug, info, warn and error calls either to every tree in the shared AppLogger.trees
 * array or to this tree's own log method, choosing by level on each call. The array is read fresh
 * at every call, so trees added later are reached too; with level 1 and no trees, nothing is
 * written. Varargs are copied with Arrays.copyOf before each handoff, and exception-only overloads
 * pass a null message with no arguments.
 */
package app.billing;

import android.util.Log;

import io.objectbox.exception.DbFullException;

import java.util.Arrays;

import logging.AppLogger;
import logging.LogTree;

public final class LogRouter extends LogTree {
    // 1 forwards every call to all planted trees, any other value logs directly
    public int level;

    /**
     * The no-argument form starts in forwarding mode.
     */
    public LogRouter() {
        this(1);
    }

    public LogRouter(int level) {
        super();
        this.level = level;
    }

    @Override
    public final void debug(Exception exception) {
        // Exception-only overloads test level with a single case; any value other than 1 breaks
        // out of the switch to the direct log call below.
        int value = this.level;
        int index = 0;
        switch (value) {
            case 1: {
                LogTree[] trees = AppLogger.trees;
                value = trees.length;
                while (index < value) {
                    trees[index].debug(exception);
                    ++index;
                }
                return;
            }
        }
        // A null message makes the exception the only content passed to log at DEBUG priority.
        this.log(Log.DEBUG, exception, null);
    }

    @Override
    public final void debug(String message, Object ... args) {
        // In the message overloads the default branch logs and returns, while the empty case 1
        // falls out of the switch into the forwarding loop.
        switch (this.level) {
            default: {
                this.log(Log.DEBUG, null, message, Arrays.copyOf(args, args.length));
                return;
            }
            case 1: 
        }
        LogTree[] trees = AppLogger.trees;
        int count = trees.length;
        for (int i = 0; i < count; ++i) {
            // Each tree receives its own copy of the arguments array, so changes one tree makes to
            // it are not seen by the next.
            trees[i].debug(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void error(Exception exception) {
        int value = this.level;
        int index = 0;
        switch (value) {
            case 1: {
                LogTree[] trees = AppLogger.trees;
                value = trees.length;
                while (index < value) {
                    trees[index].error(exception);
                    ++index;
                }
                return;
            }
        }
        this.log(Log.ERROR, exception, null);
    }

    @Override
    public final void error(Exception exception, String message, Object ... args) {
        switch (this.level) {
            default: {
                this.log(Log.ERROR, exception, message, Arrays.copyOf(args, args.length));
                return;
            }
            case 1: 
        }
        // Trees get the exception, the message and a copy of the arguments in the same order this
        // call received them.
        LogTree[] trees = AppLogger.trees;
        int count = trees.length;
        for (int i = 0; i < count; ++i) {
            trees[i].error(exception, message, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void error(String message, Object ... args) {
        switch (this.level) {
            default: {
                this.log(Log.ERROR, null, message, Arrays.copyOf(args, args.length));
                return;
            }
            case 1: 
        }
        LogTree[] trees = AppLogger.trees;
        int count = trees.length;
        for (int i = 0; i < count; ++i) {
            trees[i].error(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void info(Exception exception) {
        int value = this.level;
        int index = 0;
        switch (value) {
            case 1: {
                LogTree[] trees = AppLogger.trees;
                value = trees.length;
                while (index < value) {
                    trees[index].info(exception);
                    ++index;
                }
                return;
            }
        }
        this.log(Log.INFO, exception, null);
    }

    @Override
    public final void info(String message, Object ... args) {
        switch (this.level) {
            default: {
                this.log(Log.INFO, null, message, Arrays.copyOf(args, args.length));
                return;
            }
            case 1: 
        }
        LogTree[] trees = AppLogger.trees;
        int count = trees.length;
        for (int i = 0; i < count; ++i) {
            trees[i].info(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void warnDatabaseFull(DbFullException dbFullException, Object ... args) {
        switch (this.level) {
            default: {
                // The direct path supplies a fixed message at WARN priority; callers pass only the
                // exception and arguments.
                this.log(Log.WARN, dbFullException, "Database is full. Attempting to delete old records.", Arrays.copyOf(args, args.length));
                return;
            }
            case 1: 
        }
        LogTree[] trees = AppLogger.trees;
        int count = trees.length;
        for (int i = 0; i < count; ++i) {
            // Forwarded calls pass only the exception and arguments; the fixed message above is
            // used on the direct path alone.
            trees[i].warnDatabaseFull(dbFullException, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void warn(Exception exception) {
        int value = this.level;
        int index = 0;
        switch (value) {
            case 1: {
                LogTree[] trees = AppLogger.trees;
                value = trees.length;
                while (index < value) {
                    trees[index].warn(exception);
                    ++index;
                }
                return;
            }
        }
        this.log(Log.WARN, exception, null);
    }
}
