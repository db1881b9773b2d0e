"""Copies each AAR's res/ into OUT/NAME in a form that Debian's aapt (API-29 framework) reads, and prints the
-S arguments: <id> tags become <item type="id">, <macro>s are written in where they are used, a styleable's
android: attribute takes no format and is named once, an @id/ that a layout names before it declares it
becomes @+id/, a fraction dimen is written as an item, folders for API levels past 29 and android:lStar (API 31) are left out."""
import os, re, shutil, sys

src, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)


def fix_values(text):
    text = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]*")', r'\1 \2', text)
    text = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', text)


def fix_styleables(text):

    def dedupe(m):
        seen, lines = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]*)"', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            lines.append(line)
        return '\n'.join(lines)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def fix_macros(text, macros):
    for _ in range(3):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
    return text


for name in sorted(os.listdir(src)):
    res = os.path.join(src, name, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dest = os.path.join(out, name)
    shutil.copytree(res, dest)
    for d in os.listdir(dest):
        v = re.search(r'-v(\d+)', d)
        if v and int(v.group(1)) > 29:
            shutil.rmtree(os.path.join(dest, d))
    files = [os.path.join(dest, d, f) for d in os.listdir(dest) for f in os.listdir(os.path.join(dest, d))
             if f.endswith('.xml')]
    texts = {}
    macros = {}
    for p in files:
        with open(p, encoding='utf-8') as fh:
            texts[p] = fh.read()
        macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', texts[p]))
    for p, text in texts.items():
        if os.path.basename(os.path.dirname(p)).startswith('values'):
            text = fix_styleables(fix_values(text))
        else:
            text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'\s*android:lStar="[^"]*"|\s*<attr name="android:lStar"\s*/>', '', text)
        with open(p, 'w', encoding='utf-8') as fh:
            fh.write(fix_macros(text, macros))
    print('-S', dest)
