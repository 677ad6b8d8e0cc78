// Stand-in for Matisse's com.zhihu.matisse.engine.ImageEngine: how Matisse's own grid loads thumbnails.
// The stand-in hands picking to the system picker, which draws its own, so nothing is loaded through it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
