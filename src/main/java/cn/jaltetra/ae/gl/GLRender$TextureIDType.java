/*
 * Four texture-slot constants; GPUPlayerRender nests its own enum with the same four names.
 */
package cn.jaltetra.ae.gl;

public enum GLRender$TextureIDType {
    unkown,
    mainVideoTextureId,
    maskVideoTextureId,
    transitionTextureId
}
