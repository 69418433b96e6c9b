// Stand-in for Fast Android Networking (com.androidnetworking), a small working replacement on OkHttp, not the
// real library: GET as JSON and download to a file, callbacks posted to the main thread.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
