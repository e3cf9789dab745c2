precision mediump float;
varying vec2 v_texCoord;
uniform sampler2D u_image;
uniform vec2 u_pixelDimension;
uniform float u_clarity;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;

void main() {
    vec4 c = texture2D(u_image, v_texCoord);
    vec2 dx = vec2(u_pixelDimension.x * 4.0, 0.0);
    vec2 dy = vec2(0.0, u_pixelDimension.y * 4.0);
    vec3 average = (texture2D(u_image, v_texCoord - dx).rgb + texture2D(u_image, v_texCoord + dx).rgb
                  + texture2D(u_image, v_texCoord - dy).rgb + texture2D(u_image, v_texCoord + dy).rgb) * 0.25;
    c.rgb = clamp(c.rgb + u_clarity * (c.rgb - average), 0.0, 1.0);
    gl_FragColor = clamp(u_colorMatrix * c + u_colorOffset, 0.0, 1.0);
}
