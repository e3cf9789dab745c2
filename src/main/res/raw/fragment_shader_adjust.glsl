precision mediump float;
varying vec2 v_texCoord;
uniform sampler2D u_image;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;
uniform float u_gamma;
uniform float u_shadows;
uniform float u_highlights;
uniform float u_temperature;
uniform float u_blacks;
uniform float u_whites;

void main() {
    vec4 c = clamp(u_colorMatrix * texture2D(u_image, v_texCoord) + u_colorOffset, 0.0, 1.0);
    vec3 v = pow(c.rgb, vec3(1.0 / u_gamma));
    v += u_shadows * v * (1.0 - v) * (1.0 - v);
    v += u_highlights * v * v * (1.0 - v);
    v += vec3(0.2, 0.0, -0.2) * u_temperature;
    v = u_blacks + v * (1.0 - u_blacks);
    gl_FragColor = vec4(clamp(v * (1.0 + u_whites), 0.0, 1.0), c.a);
}
