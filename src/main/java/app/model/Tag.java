/*
 * Has no fields; the constructor's header argument is not kept.
 */
package app.model;

public final class Tag {

    public Tag(final int header) {
    }
}
