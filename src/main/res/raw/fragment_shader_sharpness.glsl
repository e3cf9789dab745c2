precision mediump float;
varying vec2 v_texCoord;
uniform sampler2D u_image;
uniform vec2 u_pixelDimension;
uniform float u_sharpness;

void main() {
    vec4 c = texture2D(u_image, v_texCoord);
    vec2 dx = vec2(u_pixelDimension.x, 0.0);
    vec2 dy = vec2(0.0, u_pixelDimension.y);
    vec3 n = texture2D(u_image, v_texCoord - dx).rgb + texture2D(u_image, v_texCoord + dx).rgb
           + texture2D(u_image, v_texCoord - dy).rgb + texture2D(u_image, v_texCoord + dy).rgb;
    gl_FragColor = vec4(clamp(c.rgb + u_sharpness * (4.0 * c.rgb - n), 0.0, 1.0), c.a);
}
