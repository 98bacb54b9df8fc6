package injection

/** The type of a class's generated members injector: static setters, one per injected field. */
interface MembersInjector<T>
