#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for; run by the pom in generate-sources.

usage: android_res.py <basedir>
- unzips each AAR listed in target/aars.txt (written by dependency:build-classpath) and its classes into
  target/classes, so that the compilers and the tests see them;
- makes AAR resources readable by Debian's aapt, then runs aapt over src/main/res and every AAR's res:
  R.java of the app (also as app.R), an R class for each library package with the symbols of its R.txt,
  all compiled into target/classes, and target/resources.ap_ for Robolectric;
- writes com/android/tools/test_config.properties, which Robolectric reads;
- mirrors src/main/java into target/src, less the files named in excluded.txt: the compilers read target/src.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
T = os.path.join(base, 'target')
CLASSES = os.path.join(T, 'classes')
AAR = os.path.join(T, 'aar')
GEN = os.path.join(T, 'generated-r')
PKG = 'com.caltavik.caltavik'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aars, classes=CLASSES):
    os.makedirs(classes, exist_ok=True)
    libs = []
    for path in aars:
        name = os.path.basename(path)[:-4]
        out = os.path.join(AAR, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(path) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')]
            libdir = os.path.join(out, 'libs')
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if not n.endswith('/') and not n.startswith('META-INF/versions/'):
                                z.extract(n, classes)
            if os.path.isdir(os.path.join(out, 'res')):
                fix_res(os.path.join(out, 'res'))
        libs.append(out)
    return libs


ANDROID_UNKNOWN = ('lStar', 'fontVariationSettings', 'ttcIndex', 'enableOnBackInvokedCallback')


def fix_res(res):
    """Rewrites what this aapt (API 29 framework) rejects in modern AAR resources."""
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[name] = value.strip()
    for root, _, files in os.walk(res):
        kind = os.path.basename(root).split('-')[0]
        for f in files:
            p = os.path.join(root, f)
            if not f.endswith('.xml'):
                continue
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
            for name, value in macros.items():
                new = new.replace('"@macro/%s"' % name, '"%s"' % value).replace('>@macro/%s<' % name, '>%s<' % value)
            if kind in ('layout', 'xml', 'menu', 'anim', 'animator', 'transition'):
                new = new.replace('"@id/', '"@+id/')
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            new = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', fix_styleable, new, flags=re.S)
            for attr in ANDROID_UNKNOWN:
                new = re.sub(r'\s+android:%s="[^"]*"' % attr, '', new)
                new = re.sub(r'<item name="android:%s">[^<]*</item>' % attr, '', new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)


def fix_styleable(m):
    seen = set()

    def attr(a):
        name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if name in seen or name[len('android:'):] in ANDROID_UNKNOWN:
            return ''
        seen.add(name)
        if name.startswith('android:'):
            return re.sub(r'\s+format="[^"]*"', '', a.group(0))
        return a.group(0)
    return re.sub(r'<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>', attr, m.group(0), flags=re.S)


def symbols(path):
    rows = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            rows[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return rows


def r_class(package, rows, merged, final):
    out = ['package %s;' % package, 'public final class R {']
    by_type = {}
    for (t, n) in rows:
        by_type.setdefault(t, []).append(n)
    mod = 'public static final' if final else 'public static'
    for t in sorted(by_type):
        out.append('  public static final class %s {' % t)
        for n in sorted(by_type[t]):
            key = (t, n)
            # fix_res dropped the android: attributes this aapt does not know from the styleables:
            # their index fields, which library code still reads, point at the library's own
            # attribute of that name (ColorStateListItem_android_lStar at ColorStateListItem_lStar).
            if key not in merged and t == 'styleable' and n.split('_android_')[-1] in ANDROID_UNKNOWN:
                key = (t, n.replace('_android_', '_'))
            if key not in merged:
                continue
            jtype, value = merged[key]
            out.append('    %s %s %s = %s;' % (mod, jtype, n, value))
        out.append('  }')
    out.append('}')
    d = os.path.join(GEN, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(out) + '\n')


def aapt(libs):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-J', GEN,
           '--output-text-symbols', T, '-M', os.path.join(T, 'manifest', 'AndroidManifest.xml'),
           '-S', os.path.join(base, 'src/main/res')]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    assets = os.path.join(base, 'src/main/assets')
    others = []
    if os.path.isdir(assets):
        # This aapt refuses asset names that are not ASCII: it packs a copy without them, and they
        # are added to the package after it.
        plain = os.path.join(T, 'assets')
        shutil.rmtree(plain, ignore_errors=True)
        shutil.copytree(assets, plain, ignore=lambda d, names: [n for n in names if not n.isascii()])
        others = [os.path.join(r, f) for r, _, fs in os.walk(assets) for f in fs if not f.isascii()]
        cmd += ['-A', plain]
    cmd += ['-I', FRAMEWORK, '-F', os.path.join(T, 'resources.ap_')]
    if subprocess.run(cmd).returncode:
        sys.exit('aapt failed')
    with zipfile.ZipFile(os.path.join(T, 'resources.ap_'), 'a') as z:
        for path in others:
            z.write(path, 'assets/' + os.path.relpath(path, assets).replace(os.sep, '/'))
    merged = symbols(os.path.join(T, 'R.txt'))
    r_class('app', merged, merged, True)
    packages = {}
    for lib in libs:
        rtxt, manifest = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
        if os.path.exists(rtxt) and os.path.exists(manifest):
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
            if pkg != PKG:
                packages.setdefault(pkg, {}).update(symbols(rtxt))
    for pkg, rows in packages.items():
        r_class(pkg, rows, merged, False)
    sources = [os.path.join(r, f) for r, _, fs in os.walk(GEN) for f in fs if f.endswith('.java')]
    if subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES] + sources).returncode:
        sys.exit('javac failed on R classes')


def merge_manifest(test_libs):
    """The manifest that Robolectric reads is the app's, with the components that the test AARs declare."""
    manifest = open(os.path.join(base, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
    for lib in test_libs:
        m = re.search(r'<application>(.*?)</application>', open(os.path.join(lib, 'AndroidManifest.xml')).read(), re.S)
        if m:
            manifest = manifest.replace('</application>', m.group(1) + '</application>')
    os.makedirs(os.path.join(T, 'manifest'), exist_ok=True)
    open(os.path.join(T, 'manifest', 'AndroidManifest.xml'), 'w', encoding='utf-8').write(manifest)


def test_config():
    merged = os.path.join(T, 'manifest', 'AndroidManifest.xml')
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % merged)
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % PKG)


def sources():
    src, out = os.path.join(base, 'src/main/java'), os.path.join(T, 'src')
    excluded = set()
    for line in open(os.path.join(base, 'excluded.txt'), encoding='utf-8'):
        line = line.split('#')[0].strip()
        if line:
            excluded.add(line)
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel not in excluded:
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                os.symlink(os.path.join(root, f), os.path.join(out, rel))


if __name__ == '__main__':
    sources()
    listing = open(os.path.join(T, 'aars.txt')).read().strip()
    aars = [p for p in listing.split(os.pathsep) if p.endswith('.aar')]
    libs = unpack(aars)
    test_listing = open(os.path.join(T, 'test-aars.txt')).read().strip()
    test_libs = unpack([p for p in test_listing.split(os.pathsep) if p.endswith('.aar') and p not in aars],
                       os.path.join(T, 'test-classes'))
    merge_manifest(test_libs)
    aapt(libs + test_libs)
    test_config()
