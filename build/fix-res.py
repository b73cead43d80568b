"""Rewrites a library's values XML into the forms Debian's aapt (API 29) reads:
<id name=x/> as <item type="id" name=x/>, no attribute twice in one styleable, no android:lStar,
no format on android: attributes, unitless dimens as float items; in layouts @+id where an id is named before it is declared."""
import os, re, sys

def fix(text):
    text = re.sub(r'<id(\s+name="[^"]+")\s*/>', r'<item type="id"\1/>', text)
    text = re.sub(r'<id(\s+name="[^"]+")\s*>\s*</id>', r'<item type="id"\1/>', text)
    text = re.sub(r'[^\n]*android:lStar[^\n]*\n', '', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', text)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)

for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        folder = os.path.basename(root)
        if f.endswith(".xml") and (folder.startswith("values") or folder.startswith("layout")):
            p = os.path.join(root, f)
            t = open(p, encoding="utf-8").read()
            n = fix(t) if folder.startswith("values") else t.replace('"@id/', '"@+id/')
            if n != t:
                open(p, "w", encoding="utf-8").write(n)
