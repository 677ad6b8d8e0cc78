// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: a download's progress report. The apps read none of
// its fields, so it carries none.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
}
