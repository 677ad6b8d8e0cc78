// Stand-in for Matisse's com.zhihu.matisse.engine.impl.GlideEngine (Glide-backed ImageEngine); see ImageEngine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
