#!/usr/bin/env python3
"""Links src/main/res with the libraries' resources (from tools/android_deps.py) using Debian's aapt:
writes R.java for the app package, for every R package that the sources import and for every
library package into target/generated-sources/r, the compiled resources into target/resources.ap_,
and com/android/tools/test_config.properties for Robolectric into target/test-classes.
Run by Maven in generate-sources."""
import glob, hashlib, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DEPS = os.path.join(ROOT, '.android-deps')
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.renvalio.app'
SOURCES = ['src/main/java', 'stubs']


def r_packages():
    found = set()
    pat = re.compile(r'(?:^import\s+|[^\w.])((?:[A-Za-z]\w*\.)*[A-Za-z]\w*)\.R(?:\.(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|navigation|plurals|raw|string|style|styleable|xml)\b|\s*(?:as\s+\w+)?\s*$)', re.M)
    for src in SOURCES:
        for f in glob.glob(os.path.join(ROOT, src, '**', '*.*'), recursive=True):
            if f.endswith(('.kt', '.java')):
                for m in pat.finditer(open(f, encoding='utf-8', errors='replace').read()):
                    if m.group(1) not in ('android', 'java', 'kotlin'):
                        found.add(m.group(1))
    return found


def library_res():
    """The libraries' res folders, rewritten where aapt 1 can't read them."""
    dirs = [d for d in open(os.path.join(DEPS, 'resdirs.txt')).read().split('\n') if d]
    stamp = hashlib.sha1('\n'.join(dirs).encode()).hexdigest()
    out = os.path.join(TARGET, 'library-res')
    old = open(os.path.join(out, 'stamp')).read() if os.path.exists(os.path.join(out, 'stamp')) else ''
    if old != stamp:
        shutil.rmtree(out, ignore_errors=True)
        for i, d in enumerate(dirs):
            files = [f for f in glob.glob(os.path.join(d, '**', '*'), recursive=True) if not os.path.isdir(f)
                     and not re.search(r'-v(3\d|[4-9]\d)\b', os.path.basename(os.path.dirname(f)))]
            macros = {}
            for f in files:
                if f.endswith('.xml') and '/values' in f:
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                        macros[m.group(1)] = m.group(2)
            for f in files:
                rel = os.path.relpath(f, d)
                t = os.path.join(out, str(i), rel)
                os.makedirs(os.path.dirname(t), exist_ok=True)
                data = open(f, 'rb').read()
                if f.endswith('.xml'):
                    text = data.decode('utf-8')
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
                    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                    text = re.sub(r'<dimen name="([^"]+)">([\d.]+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', text)
                    if '/layout' in f:
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode('utf-8')
                open(t, 'wb').write(data)
        open(os.path.join(out, 'stamp'), 'w').write(stamp)
    return [os.path.join(out, str(i)) for i in range(len(dirs)) if os.path.isdir(os.path.join(out, str(i)))]


def main():
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libs = [p for p in open(os.path.join(DEPS, 'packages.txt')).read().split() if p]
    packages = sorted((r_packages() | set(libs)) - {APP_PACKAGE})
    res = [os.path.join(ROOT, 'src/main/res')] if os.path.isdir(os.path.join(ROOT, 'src/main/res')) else []
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'), '--custom-package', APP_PACKAGE]
    for d in res + library_res():
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    # Every other R package gets the same ids by extending the app's R classes (one copy of the ids).
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r).read().replace('public static final class ', 'public static class ')
    # androidx.core reads android:lStar (API 31), whose uses are dropped above: its index points past
    # the attributes that aapt knows, at the framework id, which no dropped use can match.
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)\}', text)
    if m and 'ColorStateListItem_android_lStar' not in text:
        ids = [i for i in re.split(r'[\s,]+', m.group(2)) if i]
        text = (text[:m.start()] + m.group(1) + m.group(2).rstrip() + ', 0x0101063a\n        };\n'
                + f'        public static final int ColorStateListItem_android_lStar = {len(ids)};'
                + text[m.end() + 1:])
    open(app_r, 'w').write(text)
    kinds = re.findall(r'public static class (\w+) \{', text)
    for p in packages:
        d = os.path.join(gen, *p.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(f'package {p};\n\npublic final class R {{\n' + ''.join(
                f'    public static final class {k} extends {APP_PACKAGE}.R.{k} {{}}\n' for k in kinds) + '}\n')
    cfg = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={TARGET}/resources.ap_\n'
                f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_merged_assets={assets}\n'
                f'android_custom_package={APP_PACKAGE}\n')
    print(f'R for {len(packages) + 1} packages')


if __name__ == '__main__':
    main()
