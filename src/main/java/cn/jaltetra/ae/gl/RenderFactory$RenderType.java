/*
 * Three render-type constants; renderTypeNone comes first, so its ordinal is zero.
 */
package cn.jaltetra.ae.gl;

public enum RenderFactory$RenderType {
    renderTypeNone,
    renderTypePicture,
    renderTypeTwoInputNone
}
