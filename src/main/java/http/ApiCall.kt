package http

/** A call to the program's server, run with execute() (Retrofit's call). */
typealias ApiCall<T> = retrofit2.Call<T>
