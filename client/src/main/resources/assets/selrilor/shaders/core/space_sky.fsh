#version 150

// Procedural space sky. ColorModulator carries the preset's parameters packed one per byte:
// red = mode (high nibble) and hue (low nibble, 0..15), green = speed / 4, blue = intensity / 2,
// alpha = brightness / 2.
#moj_import <minecraft:dynamictransforms.glsl>
#moj_import <minecraft:globals.glsl>

in vec3 direction;

out vec4 fragColor;

float hash(vec3 p) {
    return fract(sin(dot(p, vec3(12.9898, 78.233, 37.719))) * 43758.5453);
}

vec3 hueShift(vec3 c, float h) {
    float a = h * 6.2831853;
    vec3 k = vec3(0.57735);
    return c * cos(a) + cross(k, c) * sin(a) + k * dot(k, c) * (1.0 - cos(a));
}

void main() {
    float packedR = floor(ColorModulator.r * 255.0 + 0.5);
    float mode = floor(packedR / 16.0);
    float hue = mod(packedR, 16.0) / 15.0;
    float speed = ColorModulator.g * 4.0;
    float intensity = ColorModulator.b * 2.0;
    float brightness = ColorModulator.a * 2.0;

    vec3 dir = normalize(direction);
    float t = GameTime * 1200.0 * speed;

    // stars: a sparse hashed grid over the dome
    vec3 cell = floor(dir * 180.0);
    float star = step(0.997, hash(cell)) * (0.6 + 0.4 * sin(t * 3.0 + hash(cell + 1.0) * 40.0));

    // the mode picks the pattern's symmetry and frequency
    float angle = atan(dir.z, dir.x);
    float radius = acos(clamp(dir.y, -1.0, 1.0));
    float arms = 2.0 + mod(mode, 5.0);
    float swirl = sin(angle * arms + radius * (4.0 + mode) - t);
    float glow = pow(max(0.0, swirl), 3.0) * exp(-radius * (1.0 + mod(mode, 3.0)));

    vec3 base = mix(vec3(0.02, 0.02, 0.06), vec3(0.10, 0.06, 0.20), dir.y * 0.5 + 0.5);
    vec3 nebula = hueShift(vec3(0.45, 0.35, 1.0), hue + mode / 16.0) * glow * intensity;
    fragColor = vec4((base + nebula + vec3(star)) * brightness, 1.0);
}
