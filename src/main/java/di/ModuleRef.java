package di;

/** The application module: the object every provider of AppComponent checks before it builds. */
public final class ModuleRef {
}
