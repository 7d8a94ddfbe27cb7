#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml): python3 build/prepare.py OUT LEFT_OUT

1. Copies src/main/java to OUT/app-src, less the comma-separated folders in LEFT_OUT (all of it when empty).
2. Unpacks the AARs that Maven listed (OUT/aars-main.txt, OUT/aars-test.txt): classes.jar and libs/*.jar into
   OUT/classes (test-only AARs into OUT/test-classes), res into OUT/aars/<name>/res, rewritten where aapt1 rejects it.
3. Runs Debian's aapt over src/main/res, src/main/assets and the AARs' res: R.java for the app and every library into
   OUT/generated-sources/r, the resources into OUT/resources.ap_.
4. Writes com/android/tools/test_config.properties for Robolectric.
5. Makes, once, in target-stub-keys/, the backend stand-in's key (its names: the hosts in stubs/server/hosts) and a trust store holding it.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.abspath(sys.argv[1])
LEFT_OUT = [p.strip().strip('/') for p in (sys.argv[2] if len(sys.argv) > 2 else '').split(',') if p.strip()]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')


def copy_sources():
    src, dst = os.path.join(ROOT, 'src/main/java'), os.path.join(OUT, 'app-src')
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        rel = os.path.relpath(d, src).replace(os.sep, '/')
        if any(rel == p or rel.startswith(p + '/') for p in LEFT_OUT):
            continue
        for f in files:
            if f.endswith('.java') or f.endswith('.kt'):
                os.makedirs(os.path.join(dst, rel), exist_ok=True)
                shutil.copy2(os.path.join(d, f), os.path.join(dst, rel, f))
    os.makedirs(dst, exist_ok=True)


def aar_paths(name):
    path = os.path.join(OUT, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith('.aar')]


def extract_jar(jar_bytes, classes):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for n in z.namelist():
            if n.endswith('/') or n.endswith('module-info.class') or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$', n):
                continue
            target = os.path.join(classes, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(z.read(n))


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if not name.startswith('android:'):
                return a.group(0)
            if name in seen:
                return ''
            seen.add(name)
            return re.sub(r'\s+format="[^"]*"', '', a.group(0))
        return re.sub(r'<attr\b[^>]*/>', attr, m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def fix_layout(text):
    return text.replace('"@id/', '"@+id/')


def unpack(aars, classes):
    res_dirs, packages = [], []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        base = os.path.join(OUT, 'aars', name)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if 'classes.jar' in names:
                extract_jar(z.read('classes.jar'), classes)
            for n in names:
                if n.startswith('libs/') and n.endswith('.jar'):
                    extract_jar(z.read(n), classes)
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if res:
                shutil.rmtree(base, ignore_errors=True)
                for n in res:
                    target = os.path.join(base, n)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    data = z.read(n)
                    folder = n.split('/')[1]
                    if n.endswith('.xml') and (folder.startswith('values') or folder.startswith('layout')):
                        text = data.decode('utf-8')
                        text = fix_values(text) if folder.startswith('values') else fix_layout(text)
                        data = text.encode('utf-8')
                    with open(target, 'wb') as f:
                        f.write(data)
                res_dirs.append(os.path.join(base, 'res'))
                packages.append(pkg)
    return res_dirs, packages


def main():
    copy_sources()
    classes, test_classes = os.path.join(OUT, 'classes'), os.path.join(OUT, 'test-classes')
    os.makedirs(classes, exist_ok=True)
    main_aars = aar_paths('aars-main.txt')
    test_aars = [a for a in aar_paths('aars-test.txt') if a not in main_aars]
    res_dirs, packages = unpack(main_aars, classes)
    unpack(test_aars, test_classes)
    gen = os.path.join(OUT, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(OUT, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-A', os.path.join(ROOT, 'src/main/assets'), '-I', FRAMEWORK, '-J', gen, '-F', apk]
    extra = sorted(set(p for p in packages if p != 'com.mitanor') | {'com.zoho.livechat.android'})
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    conf = os.path.join(classes, 'com/android/tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.mitanor\n' % (MANIFEST, apk))

    stub_keys()


def stub_keys():
    keys = os.path.join(ROOT, 'target-stub-keys')  # one key for every output folder: builds at once share the stand-in
    keystore, truststore = os.path.join(keys, 'stub-keystore.p12'), os.path.join(keys, 'stub-truststore.p12')
    if os.path.exists(truststore):
        return
    os.makedirs(keys, exist_ok=True)
    hosts = [l.split()[1] for l in open(os.path.join(ROOT, 'stubs/server/hosts')) if len(l.split()) > 1]
    common = ['-storepass', 'changeit', '-storetype', 'PKCS12', '-noprompt']
    subprocess.run(['keytool', '-genkeypair', '-alias', 'stub', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
                    '-dname', 'CN=stub', '-ext', 'SAN=' + ','.join('dns:' + h for h in hosts), '-keystore', keystore]
                   + common, check=True)
    cert = os.path.join(keys, 'stub.cer')
    subprocess.run(['keytool', '-exportcert', '-alias', 'stub', '-keystore', keystore, '-file', cert] + common, check=True)
    subprocess.run(['keytool', '-importcert', '-alias', 'stub', '-file', cert, '-keystore', truststore] + common, check=True)


main()
