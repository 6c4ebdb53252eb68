package ipc;

/** Base of the callbacks the review service answers an install request through. */
public abstract class InstallCallbackBase {
}
