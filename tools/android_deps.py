#!/usr/bin/env python3
"""Resolves the Android libraries listed in tools/dependencies.txt the way Gradle would
(highest requested version wins, Kotlin multiplatform roots redirected to their -android or -jvm
variant), fetches them with Maven, and makes them usable by Maven:

- each library's classes (an AAR's classes.jar and libs/*.jar, or the jar itself) are installed into
  the local Maven repository as local.android:<group>.<artifact>:<version>, and two aggregator POMs,
  local.android:deps-compile:1 and local.android:deps-test:1, list them without transitive
  dependencies (pom.xml depends on both);
- each AAR's res/ folder and package name are written under .android-deps/ for tools/android_res.py.

Run it once before mvn, and again after tools/dependencies.txt changes.
"""
import os, re, shutil, subprocess, sys, tempfile, zipfile
import xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, '.android-deps')
M2 = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'


def vkey(v):
    main, _, qual = v.partition('-')
    nums = [(int(p), '') if p.isdigit() else (-1, p) for p in main.split('.')]
    return nums, not qual or not re.match(r'(alpha|beta|rc|dev)', qual), qual


def path(g, a, v, ext, classifier=''):
    c = '-' + classifier if classifier else ''
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}{c}.{ext}')


def fetch(items):
    """items: (g, a, v, ext). Fetches those not in the local repository; returns the set missing."""
    todo = [i for i in items if not os.path.exists(path(*i))]
    missing = set()

    def one(chunk):
        lost = set()
        while chunk:
            arts = ''.join(f'<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                           f'<type>{e}</type></artifactItem>' for g, a, v, e in chunk)
            d = tempfile.mkdtemp()
            with open(os.path.join(d, 'pom.xml'), 'w') as f:
                f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                        '<groupId>local.android</groupId><artifactId>fetch</artifactId><version>1</version>'
                        '<packaging>pom</packaging><build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>'
                        '<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><executions><execution>'
                        '<id>f</id><phase>validate</phase><goals><goal>copy</goal></goals><configuration>'
                        f'<outputDirectory>{d}/out</outputDirectory><artifactItems>{arts}</artifactItems>'
                        '</configuration></execution></executions></plugin></plugins></build></project>')
            r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'validate'],
                               capture_output=True, text=True)
            shutil.rmtree(d, ignore_errors=True)
            chunk = [i for i in chunk if not os.path.exists(path(*i))]
            if r.returncode == 0 or not chunk:
                break
            m = re.search(r'artifact\.? ([\w.\-]+):([\w.\-]+):([\w.\-]+):([\w.\-]+)', r.stdout + r.stderr)
            bad = next((i for i in chunk if m and (i[0], i[1], i[3], i[2]) == m.groups()), chunk[0])
            lost.add(bad)
            chunk.remove(bad)
        return lost

    chunks = [todo[i::8] for i in range(8)]
    with ThreadPoolExecutor(8) as ex:
        for lost in ex.map(one, [c for c in chunks if c]):
            missing |= lost
    return missing


class Pom:
    cache = {}

    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        root = ET.parse(path(g, a, v, 'pom')).getroot()
        self.root = root
        self.packaging = self.text(root, 'packaging') or 'jar'
        pe = root.find(NS + 'parent')
        self.parent = (self.text(pe, 'groupId'), self.text(pe, 'artifactId'), self.text(pe, 'version')) if pe is not None else None

    @staticmethod
    def text(e, tag):
        x = e.find(NS + tag) if e is not None else None
        return x.text.strip() if x is not None and x.text else None


def load(g, a, v):
    key = (g, a, v)
    if key not in Pom.cache:
        if not os.path.exists(path(g, a, v, 'pom')):
            fetch([(g, a, v, 'pom')])
        Pom.cache[key] = Pom(g, a, v) if os.path.exists(path(g, a, v, 'pom')) else None
    return Pom.cache[key]


def chain(p):
    out = []
    while p is not None:
        out.append(p)
        p = load(*p.parent) if p.parent else None
    return out


def props(p):
    res = {}
    for q in reversed(chain(p)):
        pe = q.root.find(NS + 'properties')
        if pe is not None:
            for c in pe:
                res[c.tag.replace(NS, '')] = (c.text or '').strip()
        for k in ('project.version', 'pom.version', 'version'):
            res[k] = q.v
        res['project.groupId'] = q.g
        res['project.artifactId'] = q.a
        if q.parent:
            res['project.parent.version'] = q.parent[2]
            res['project.parent.groupId'] = q.parent[0]
    res['project.version'] = p.v
    res['project.groupId'] = p.g
    return res


def interp(s, pr):
    for _ in range(5):
        if not s or '${' not in s:
            break
        s = re.sub(r'\$\{([^}]+)\}', lambda m: pr.get(m.group(1), m.group(0)), s)
    return s


def managed(p, seen=None):
    res = {}
    for q in reversed(chain(p)):
        pr = props(q)
        dm = q.root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
        for d in (dm if dm is not None else []):
            g, a, v = (interp(Pom.text(d, k), pr) for k in ('groupId', 'artifactId', 'version'))
            if Pom.text(d, 'scope') == 'import':
                b = load(g, a, v)
                if b is not None:
                    res.update(managed(b))
            else:
                res[(g, a)] = v
    return res


def deps(p):
    pr, mg, out = props(p), None, []
    for q in chain(p):
        de = q.root.find(NS + 'dependencies')
        for d in (de if de is not None else []):
            scope = Pom.text(d, 'scope') or 'compile'
            if scope not in ('compile', 'runtime') or Pom.text(d, 'optional') == 'true':
                continue
            qp = props(q)
            g, a = interp(Pom.text(d, 'groupId'), qp), interp(Pom.text(d, 'artifactId'), qp)
            v = interp(Pom.text(d, 'version'), qp)
            if not v:
                mg = mg if mg is not None else managed(p)
                v = interp(mg.get((g, a)), pr)
            if v:
                out.append((g, a, re.sub(r'^[\[(]([^,\])]*).*$', r'\1', v)))
    return out


def main():
    roots, pins, excludes, align = {'compile': [], 'test': []}, {}, set(), {}
    for line in open(os.path.join(ROOT, 'tools', 'dependencies.txt')):
        w = line.split('#')[0].split()
        if not w:
            continue
        if w[0] in roots:
            roots[w[0]].append(tuple(w[1].split(':')))
        elif w[0] == 'pin':
            g, a, v = w[1].split(':')
            pins[(g, a)] = v
        elif w[0] == 'align':
            align[w[1]] = w[2]
        elif w[0] == 'exclude':
            excludes.add(tuple(w[1].split(':')))
    want, redirect, edges, done = {}, {}, {}, set()

    def pinned(ga, v):
        return pins.get(ga, align.get(ga[0], v))

    for g, a, v in roots['compile'] + roots['test']:
        want[(g, a)] = max(want.get((g, a), v), v, key=vkey)
    while True:
        todo = [(ga, pinned(ga, v)) for ga, v in want.items() if (ga, pinned(ga, v)) not in done]
        if not todo:
            break
        fetch([(g, a, v, 'pom') for (g, a), v in todo])
        for (g, a), v in todo:
            done.add(((g, a), v))
            p = load(g, a, v)
            if p is None and not a.endswith(('-android', '-jvm')) and load(g, a + '-android', v) is not None:
                redirect[(g, a)] = (g, a + '-android')
                edges[((g, a), v)] = [(g, a + '-android')]
                want[(g, a + '-android')] = max(want.get((g, a + '-android'), v), v, key=vkey)
                continue
            if p is None:
                print(f'warning: no POM for {g}:{a}:{v}', file=sys.stderr)
                continue
            ds = deps(p)
            if not ds and p.root.find(NS + 'dependencyManagement') is not None and (g, a) not in redirect:
                for suffix in ('-android', '-jvm'):
                    if load(g, a + suffix, v) is not None:
                        redirect[(g, a)] = (g, a + suffix)
                        ds = [(g, a + suffix, v)]
                        break
            edges[((g, a), v)] = [(dg, da) for dg, da, _ in ds]
            for dg, da, dv in ds:
                if (dg, da) in excludes:
                    continue
                want[(dg, da)] = max(want.get((dg, da), dv), dv, key=vkey)

    def sel(ga):
        return pinned(ga, want[ga])

    def closure(rs):
        seen, stack = set(), [(g, a) for g, a, _ in rs]
        while stack:
            ga = stack.pop()
            if ga in seen or ga in excludes:
                continue
            seen.add(ga)
            stack.extend(x for x in edges.get((ga, sel(ga)), []) if x in want)
        return seen

    comp = closure(roots['compile'])
    allg = closure(roots['compile'] + roots['test'])
    libs = sorted(ga for ga in allg if ga not in redirect)
    poms = {ga: load(*ga, sel(ga)) for ga in libs}
    binaries = []
    for ga in libs:
        p = poms[ga]
        if p is not None and p.packaging != 'pom':
            binaries.append((*ga, sel(ga), 'aar' if p.packaging == 'aar' else 'jar'))
    lost = fetch(binaries)
    lost = {b for b in lost if b[3] != 'jar' or fetch([(b[0], b[1], b[2], 'aar')])}
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(os.path.join(OUT, 'res'))
    packages, resdirs, entries = [], [], {'compile': [], 'test': []}
    inst = os.path.join(M2, 'local', 'android')
    for g, a, v, ext in binaries:
        if (g, a, v, ext) in lost:
            print(f'warning: no {ext} for {g}:{a}:{v}', file=sys.stderr)
            continue
        src = path(g, a, v, ext)
        if not os.path.exists(src) and ext == 'jar':
            src, ext = path(g, a, v, 'aar'), 'aar'
        jars = []
        if ext == 'aar':
            with zipfile.ZipFile(src) as z:
                names = z.namelist()
                for n in names:
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        jars.append((n, z.read(n)))
                if 'AndroidManifest.xml' in names:
                    m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
                    if m:
                        packages.append(m.group(1).decode())
                if any(n.startswith('res/') and not n.endswith('/') for n in names):
                    rd = os.path.join(OUT, 'res', f'{g}.{a}')
                    for n in names:
                        if n.startswith('res/') and not n.endswith('/'):
                            t = os.path.join(rd, n)
                            os.makedirs(os.path.dirname(t), exist_ok=True)
                            with open(t, 'wb') as f:
                                f.write(z.read(n))
                    resdirs.append(os.path.join(rd, 'res'))
        else:
            jars.append(('classes.jar', open(src, 'rb').read()))
        for i, (n, data) in enumerate(jars):
            aid = f'{g}.{a}' + (f'.{i}' if i else '')
            d = os.path.join(inst, aid, v)
            os.makedirs(d, exist_ok=True)
            with open(os.path.join(d, f'{aid}-{v}.jar'), 'wb') as f:
                f.write(data)
            with open(os.path.join(d, f'{aid}-{v}.pom'), 'w') as f:
                f.write(f'<project><modelVersion>4.0.0</modelVersion><groupId>local.android</groupId>'
                        f'<artifactId>{aid}</artifactId><version>{v}</version></project>')
            entries['compile' if (g, a) in comp else 'test'].append((aid, v))
    for scope, es in entries.items():
        d = os.path.join(inst, f'deps-{scope}', '1')
        os.makedirs(d, exist_ok=True)
        body = ''.join(f'<dependency><groupId>local.android</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                       '</dependency>\n' for a, v in es)
        with open(os.path.join(d, f'deps-{scope}-1.pom'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>local.android</groupId>'
                    f'<artifactId>deps-{scope}</artifactId><version>1</version><packaging>pom</packaging>'
                    f'<dependencies>\n{body}</dependencies></project>\n')
    with open(os.path.join(OUT, 'packages.txt'), 'w') as f:
        f.write('\n'.join(sorted(set(packages))) + '\n')
    with open(os.path.join(OUT, 'resdirs.txt'), 'w') as f:
        f.write('\n'.join(resdirs) + '\n')
    with open(os.path.join(OUT, 'libraries.txt'), 'w') as f:
        f.write(''.join(f'{s} {a}:{v}\n' for s, es in entries.items() for a, v in es))
    print(f'{len(entries["compile"])} compile and {len(entries["test"])} test jars, {len(resdirs)} res folders')


if __name__ == '__main__':
    main()
