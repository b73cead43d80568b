"""Puts android:lStar (API 31, which Debian's framework-res lacks, so fix-res.py drops it before aapt)
back into R.styleable.ColorStateListItem of every generated R.java: androidx.core's
ColorStateListInflaterCompat reads ColorStateListItem_android_lStar on API 31+."""
import os, re, sys

LSTAR = 16844359  # android.R.attr.lStar

def fix(text):
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        return text
    ids = [int(x, 16) if x.strip().startswith('0x') else int(x) for x in m.group(2).split(',') if x.strip()]
    pos = sum(1 for i in ids if i < LSTAR)
    ids.insert(pos, LSTAR)
    text = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);',
                  lambda k: k.group(1) + str(int(k.group(2)) + (int(k.group(2)) >= pos)) + ';', text)
    m = re.search(r'public static final int\[\] ColorStateListItem = \{[^}]*\};', text)
    return (text[:m.start()] + 'public static final int[] ColorStateListItem = { ' + ', '.join('0x%08x' % i for i in ids)
            + ' };\n        public static final int ColorStateListItem_android_lStar = %d;' % pos + text[m.end():])

for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f == 'R.java':
            p = os.path.join(root, f)
            t = open(p, encoding='utf-8').read()
            n = fix(t)
            if n != t:
                open(p, 'w', encoding='utf-8').write(n)
