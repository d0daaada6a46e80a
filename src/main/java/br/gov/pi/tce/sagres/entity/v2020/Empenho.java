/*
 * Maps an expense commitment (empenho) kept in TCE.Empenho, built from one fixed-width import
 * line. The commitment's own data lies at positions 21–51 and 78–616, while positions 7–20 and
 * 52–79 repeat the classification of the allocation it draws on. Those transient AtributoChave
 * fields, all aimed at Dotacao, identify the allocation, and the supplier is reached the same way
 * through its CPF/CNPJ. inicializaTransientes rebuilds these keys from a loaded allocation, and
 * getNamedQuery counts commitments with the same year, number and budget unit. The six OneToMany
 * lists expose the movements that point to this commitment.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Empenho da despesa: a dotação, o credor e o valor comprometido, e os movimentos que o seguem.
 */
@Entity
@Table(name = "Empenho", schema = "TCE")
@NamedQueries({@NamedQuery(name = "Empenho.naoDeveExistir", query = "select count(*) from Empenho obj "
    + "where obj.ano = :ano and obj.numeroEmpenho = :numeroEmpenho and obj.dotacao.unidadeOrcamentaria = :unidadeOrcamentaria")})
public class Empenho extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // The database fills this on insert (IDENTITY strategy), so it is null for new instances, and
    // equals and hashCode rely on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Empenhos", nullable = false)
    private Integer idEmpenhos;

    // No file position is mapped to this year or to the month below, yet both are NotNull, so the
    // caller must set them before validation.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Positions 7–10 are the same ones anoDotacao reads, so on import a commitment's year is
    // always its allocation's year.
    @NotNull(message = "O ano do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    @AtributoSimples(inicio = 7, fim = 10, nomeCampo = "Ano do empenho")
    private Short ano;

    // The line holds seven characters (21–27), though the column allows 10. Together with ano and
    // the allocation's budget unit, this number forms the match checked by Empenho.naoDeveExistir.
    @NotEmpty(message = "O número do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Empenho", nullable = false, length = 10)
    @AtributoSimples(inicio = 21, fim = 27, nomeCampo = "Número do empenho")
    private String numeroEmpenho;

    // The date occupies eight characters, at positions 28–35, and the column stores it as a
    // timestamp.
    @NotNull(message = "A data do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Empenho", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    @AtributoSimples(inicio = 28, fim = 35, nomeCampo = "Data do empenho")
    private Date dataEmpenho;

    // Sixteen characters, at positions 36–51, the same width the allocation uses for its budgeted
    // value.
    @NotNull(message = "O valor do empenho é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Empenho", nullable = false, precision = 23, scale = 2)
    @Somar
    @AtributoSimples(inicio = 36, fim = 51, nomeCampo = "Valor do empenho")
    private BigDecimal valorEmpenho;

    // The span 107–616 is exactly 510 characters, the same as the Length limit and the column
    // size, so a full-width history fits.
    @NotEmpty(message = "O histórico do empenho é de preenchimento obrigatório.")
    @Length(max = 510, message = "O histórico do empenho deve ter no máximo 510 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Historico", nullable = false, length = 510)
    @AtributoSimples(inicio = 107, fim = 616, nomeCampo = "Histórico do empenho")
    private String historico;

    // Positions 97–106 give ten characters, the column size. Only a length rule applies, so an
    // empty or null value passes.
    @Length(max = 10, message = "O número do procedimento licitatório deve ter no máximo 10 caracteres.")
    @Column(name = "nu_ProcedimentoLicitatorio", length = 10)
    @AtributoSimples(inicio = 97, fim = 106, nomeCampo = "Número do procedimento licitatório")
    private String numeroLicitatorioProcedimento;

    // The allocation is required and found through the twelve Dotacao keys below. They cover the
    // eleven fields that Dotacao.naoDeveExistir treats as unique, plus the action type.
    @NotNull(message = "A dotação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Dotacao", referencedColumnName = "id_Dotacao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private Dotacao dotacao;

    // Positions 7–10 are shared with ano and compared with Dotacao.ano.
    @Transient
    @AtributoChave(inicio = 7, fim = 10, classeAlvo = Dotacao.class, mapeamento = "ano", nomeCampo = "Ano da dotação")
    private Short anoDotacao;

    // The mapping navigates a path: it compares with the number of the allocation's
    // unidadeOrcamentaria. These ten characters are the ones montaIdentificadorRegistro prints.
    @Transient
    @AtributoChave(inicio = 11, fim = 20, classeAlvo = Dotacao.class, mapeamento = "unidadeOrcamentaria.numeroUnidadeOrcamentaria", nomeCampo = "Unidade orçamentária da dotação")
    private String numeroUnidadeOrcamentaria;

    // This key is an Integer because inicializaTransientes assigns it from
    // CodigoFuncao.getNumero(). Positions 52–53.
    @Transient
    @AtributoChave(inicio = 52, fim = 53, classeAlvo = Dotacao.class, mapeamento = "codigoFuncao.numero", nomeCampo = "Função da dotação")
    private Integer numeroFuncao;

    @Transient
    @AtributoChave(inicio = 54, fim = 56, classeAlvo = Dotacao.class, mapeamento = "codigoSubfuncao.numero", nomeCampo = "Subfunção da dotação")
    private Integer numeroSubfuncao;

    // Positions 57–60, compared along the path programa.numeroPrograma.
    @Transient
    @AtributoChave(inicio = 57, fim = 60, classeAlvo = Dotacao.class, mapeamento = "programa.numeroPrograma", nomeCampo = "Programa da dotação")
    private String numeroPrograma;

    // Positions 61–66 for the action number, with its type at position 67. Together they follow
    // the same two-part action key as an allocation line.
    @Transient
    @AtributoChave(inicio = 61, fim = 66, classeAlvo = Dotacao.class, mapeamento = "acao.numero", nomeCampo = "Ação da dotação")
    private String numeroAcao;

    @Transient
    @AtributoChave(inicio = 67, fim = 67, classeAlvo = Dotacao.class, mapeamento = "acao.tipoAcao.numero", nomeCampo = "Tipo da ação da dotação")
    private String numeroTipoAcao;

    // Positions 68–73 hold the allocation's fund source. The commitment's own
    // relacionamentoFonteRecurso is not read from the line.
    @Transient
    @AtributoChave(inicio = 68, fim = 73, classeAlvo = Dotacao.class, mapeamento = "relacionamentoFonteRecurso.codigoFonteRecursoUG", nomeCampo = "Fonte de recurso da dotação")
    private String codigoFonteRecursoUG;

    // The nature block is laid out as in an allocation line, shifted by 13: 61–66 there, 74–79
    // here. Category at 74, nature at 75, modality at 76–77, element at 78–79.
    @Transient
    @AtributoChave(inicio = 74, fim = 74, classeAlvo = Dotacao.class, mapeamento = "codigoCategoriaEconomica.numero", nomeCampo = "Categoria econômica da dotação")
    private Integer numeroCategoriaEconomica;

    @Transient
    @AtributoChave(inicio = 75, fim = 75, classeAlvo = Dotacao.class, mapeamento = "codigoNaturezaDespesa.numero", nomeCampo = "Natureza da despesa da dotação")
    private Integer numeroNaturezaDespesa;

    @Transient
    @AtributoChave(inicio = 76, fim = 77, classeAlvo = Dotacao.class, mapeamento = "modalidadeDespesa.numero", nomeCampo = "Modalidade da despesa da dotação")
    private Integer numeroModalidadeDespesa;

    // This String key reads positions 78–79, the same characters as codigoElementoDespesaEmpenho.
    @Transient
    @AtributoChave(inicio = 78, fim = 79, classeAlvo = Dotacao.class, mapeamento = "codigoElementoDespesa.numero", nomeCampo = "Elemento de despesa da dotação")
    private String numeroElementoDespesa;

    // Positions 78–79 also feed numeroElementoDespesa, so an imported commitment gets the same
    // element number as the allocation it points to.
    @NotNull(message = "O elemento de despesa do empenho é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodElementoDespesa", referencedColumnName = "id_CodElementoDespesa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 78, fim = 79, classeAlvo = CodigoElementoDespesa.class, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Elemento de despesa do empenho")
    private CodigoElementoDespesa codigoElementoDespesaEmpenho;

    // Optional and lazily loaded, and not mapped to any file position.
    @JoinColumn(name = "id_CodSubelemento", referencedColumnName = "id_CodSubelemento")
    @ManyToOne(fetch = FetchType.LAZY)
    private CodigoSubelemento codigoSubelemento;

    // The two characters at positions 80–81, typed as Integer, go against
    // TipoModalidadeLicitacao.numero; the field is required.
    @NotNull(message = "A modalidade de licitação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoModalidadeLicitacao", referencedColumnName = "id_TipoModalidadeLicitacao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 80, fim = 81, classeAlvo = TipoModalidadeLicitacao.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Modalidade de licitação")
    private TipoModalidadeLicitacao tipoModalidadeLicitacao;

    // A single character at position 82, typed as Integer against TipoEmpenho.numero.
    @NotNull(message = "O tipo do empenho é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoEmpenho", referencedColumnName = "id_TipoEmpenho", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 82, fim = 82, classeAlvo = TipoEmpenho.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Tipo do empenho")
    private TipoEmpenho tipoEmpenho;

    // The supplier is required and filled indirectly, through cpfCnpjFornecedor.
    @NotNull(message = "O credor é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Fornecedor", referencedColumnName = "id_Fornecedor", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private Fornecedor fornecedor;

    // Positions 83–96 give 14 characters, the length of a CNPJ. The key is compared with
    // Fornecedor.cpfCnpj.
    @Transient
    @AtributoChave(inicio = 83, fim = 96, classeAlvo = Fornecedor.class, mapeamento = "cpfCnpj", nomeCampo = "CPF/CNPJ do credor")
    private String cpfCnpjFornecedor;

    // The fund source is optional and not read from this line; the allocation's fund source is
    // instead carried in the key at positions 68–73.
    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso")
    @ManyToOne(fetch = FetchType.LAZY)
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;

    // Fonte de recurso do modelo anterior (lida por ConsultaRelatorio.DEMONSTRATIVO_DESPESA_PAGA_FONTE_RECURSO)
    @JoinColumn(name = "id_FonteRecurso", referencedColumnName = "id_TipoFonteRecursoOrc")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoFonteRecursoOrcamentaria fonteRecurso;

    // The unit is required but absent from the line, so it must be set before validation.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    // This and the five lists below are inverse sides owned by the empenho field of each movement
    // class. Editing a list does not change the stored links; setting the movement's empenho does.
    // As plain OneToMany mappings, they load lazily.
    @OneToMany(mappedBy = "empenho")
    private List<EmpenhoEstorno> empenhoEstornoList;

    @OneToMany(mappedBy = "empenho")
    private List<ReforcoEmpenho> empenhoReforcoList;

    @OneToMany(mappedBy = "empenho")
    private List<Liquidacao> liquidacaoList;

    @OneToMany(mappedBy = "empenho")
    private List<LiquidacaoEstorno> liquidacaoEstornoList;

    @OneToMany(mappedBy = "empenho")
    private List<Pagamento> pagamentoList;

    @OneToMany(mappedBy = "empenho")
    private List<PagamentoEstorno> pagamentoEstornoList;

    public Empenho() {
    }

    public Integer getIdEmpenhos() {
        return idEmpenhos;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short ano) {
        Short oldValue = this.ano;
        this.ano = ano;
        changeSupport.firePropertyChange("ano", oldValue, ano);
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    public void setNumeroEmpenho(String numeroEmpenho) {
        String oldValue = this.numeroEmpenho;
        this.numeroEmpenho = numeroEmpenho;
        changeSupport.firePropertyChange("numeroEmpenho", oldValue, numeroEmpenho);
    }

    public Date getDataEmpenho() {
        return dataEmpenho;
    }

    public void setDataEmpenho(Date dataEmpenho) {
        Date oldValue = this.dataEmpenho;
        this.dataEmpenho = dataEmpenho;
        changeSupport.firePropertyChange("dataEmpenho", oldValue, dataEmpenho);
    }

    public BigDecimal getValorEmpenho() {
        return valorEmpenho;
    }

    public void setValorEmpenho(BigDecimal valorEmpenho) {
        BigDecimal oldValue = this.valorEmpenho;
        this.valorEmpenho = valorEmpenho;
        changeSupport.firePropertyChange("valorEmpenho", oldValue, valorEmpenho);
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        String oldValue = this.historico;
        this.historico = historico;
        changeSupport.firePropertyChange("historico", oldValue, historico);
    }

    public String getNumeroLicitatorioProcedimento() {
        return numeroLicitatorioProcedimento;
    }

    public void setNumeroLicitatorioProcedimento(String numeroLicitatorioProcedimento) {
        String oldValue = this.numeroLicitatorioProcedimento;
        this.numeroLicitatorioProcedimento = numeroLicitatorioProcedimento;
        changeSupport.firePropertyChange("numeroLicitatorioProcedimento", oldValue, numeroLicitatorioProcedimento);
    }

    public Dotacao getDotacao() {
        return dotacao;
    }

    public void setDotacao(Dotacao dotacao) {
        Dotacao oldValue = this.dotacao;
        this.dotacao = dotacao;
        changeSupport.firePropertyChange("dotacao", oldValue, dotacao);
    }

    public CodigoElementoDespesa getCodigoElementoDespesaEmpenho() {
        return codigoElementoDespesaEmpenho;
    }

    public void setCodigoElementoDespesaEmpenho(CodigoElementoDespesa codigoElementoDespesaEmpenho) {
        CodigoElementoDespesa oldValue = this.codigoElementoDespesaEmpenho;
        this.codigoElementoDespesaEmpenho = codigoElementoDespesaEmpenho;
        changeSupport.firePropertyChange("codigoElementoDespesaEmpenho", oldValue, codigoElementoDespesaEmpenho);
    }

    public TipoModalidadeLicitacao getTipoModalidadeLicitacao() {
        return tipoModalidadeLicitacao;
    }

    public void setTipoModalidadeLicitacao(TipoModalidadeLicitacao tipoModalidadeLicitacao) {
        TipoModalidadeLicitacao oldValue = this.tipoModalidadeLicitacao;
        this.tipoModalidadeLicitacao = tipoModalidadeLicitacao;
        changeSupport.firePropertyChange("tipoModalidadeLicitacao", oldValue, tipoModalidadeLicitacao);
    }

    public TipoEmpenho getTipoEmpenho() {
        return tipoEmpenho;
    }

    public void setTipoEmpenho(TipoEmpenho tipoEmpenho) {
        TipoEmpenho oldValue = this.tipoEmpenho;
        this.tipoEmpenho = tipoEmpenho;
        changeSupport.firePropertyChange("tipoEmpenho", oldValue, tipoEmpenho);
    }

    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        Fornecedor oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso relacionamentoFonteRecurso) {
        RelacionamentoFonteRecurso oldValue = this.relacionamentoFonteRecurso;
        this.relacionamentoFonteRecurso = relacionamentoFonteRecurso;
        changeSupport.firePropertyChange("relacionamentoFonteRecurso", oldValue, relacionamentoFonteRecurso);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = unidadeGestora;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, unidadeGestora);
    }

    public List<EmpenhoEstorno> getEmpenhoEstornoList() {
        return empenhoEstornoList;
    }

    public List<ReforcoEmpenho> getEmpenhoReforcoList() {
        return empenhoReforcoList;
    }

    public List<Liquidacao> getLiquidacaoList() {
        return liquidacaoList;
    }

    // Unlike the scalar setters, this fires no change event. Because the list is the inverse side,
    // replacing it does not reassign any Liquidacao.
    public void setLiquidacaoList(List<Liquidacao> liquidacaoList) {
        this.liquidacaoList = liquidacaoList;
    }

    public List<LiquidacaoEstorno> getLiquidacaoEstornoList() {
        return liquidacaoEstornoList;
    }

    public List<Pagamento> getPagamentoList() {
        return pagamentoList;
    }

    public List<PagamentoEstorno> getPagamentoEstornoList() {
        return pagamentoEstornoList;
    }

    // Every unsaved commitment hashes to 0, and the hash changes once the insert assigns the id.
    @Override
    public int hashCode() {
        return (getIdEmpenhos() != null ? getIdEmpenhos().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Empenho)) {
            return false;
        }
        Empenho other = (Empenho) object;
        return this.getIdEmpenhos() != null && this.getIdEmpenhos().equals(other.getIdEmpenhos());
    }

    // A null number or year prints as "null", by Java string concatenation.
    @Override
    public String toString() {
        return "No. Empenho: " + getNumeroEmpenho() + " Ano: " + getAno();
    }

    // These read-only accessors cover the transient keys; inside this class only
    // inicializaTransientes assigns them.
    public Short getAnoDotacao() {
        return anoDotacao;
    }

    public String getNumeroUnidadeOrcamentaria() {
        return numeroUnidadeOrcamentaria;
    }

    public Integer getNumeroFuncao() {
        return numeroFuncao;
    }

    public Integer getNumeroSubfuncao() {
        return numeroSubfuncao;
    }

    public String getNumeroPrograma() {
        return numeroPrograma;
    }

    public String getNumeroAcao() {
        return numeroAcao;
    }

    public String getNumeroTipoAcao() {
        return numeroTipoAcao;
    }

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    public Integer getNumeroCategoriaEconomica() {
        return numeroCategoriaEconomica;
    }

    public Integer getNumeroNaturezaDespesa() {
        return numeroNaturezaDespesa;
    }

    public Integer getNumeroModalidadeDespesa() {
        return numeroModalidadeDespesa;
    }

    public String getNumeroElementoDespesa() {
        return numeroElementoDespesa;
    }

    public String getCpfCnpjFornecedor() {
        return cpfCnpjFornecedor;
    }

    // Copies the allocation's classification into the twelve keys, following the same paths that
    // their AtributoChave mappings name, such as acao.tipoAcao.numero. Every association of the
    // allocation, and the action's type, is dereferenced without a null check, so all of them must
    // be present and loadable in an open persistence context. The supplier is handled separately,
    // so either part may be absent.
    public void inicializaTransientes() {
        if (dotacao != null) {
            anoDotacao = dotacao.getAno();
            numeroUnidadeOrcamentaria = dotacao.getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria();
            numeroFuncao = dotacao.getCodigoFuncao().getNumero();
            numeroSubfuncao = dotacao.getCodigoSubfuncao().getNumero();
            numeroPrograma = dotacao.getPrograma().getNumeroPrograma();
            numeroAcao = dotacao.getAcao().getNumero();
            numeroTipoAcao = dotacao.getAcao().getTipoAcao().getNumero();
            codigoFonteRecursoUG = dotacao.getRelacionamentoFonteRecurso().getCodigoFonteRecursoUG();
            numeroCategoriaEconomica = dotacao.getCodigoCategoriaEconomica().getNumero();
            numeroNaturezaDespesa = dotacao.getCodigoNaturezaDespesa().getNumero();
            numeroModalidadeDespesa = dotacao.getModalidadeDespesa().getNumero();
            numeroElementoDespesa = dotacao.getCodigoElementoDespesa().getNumero();
        }
        if (fornecedor != null) {
            cpfCnpjFornecedor = fornecedor.getCpfCnpj();
        }
    }

    // obj must be an Empenho with an allocation, or the cast or the getDotacao() call throws. The
    // budget unit is taken from that allocation, and the Unidade Gestora is not part of the match.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Empenho entity = (Empenho) obj;
        Query q = em.createNamedQuery("Empenho.naoDeveExistir");
        q.setParameter("ano", entity.getAno());
        q.setParameter("numeroEmpenho", entity.getNumeroEmpenho());
        q.setParameter("unidadeOrcamentaria", entity.getDotacao().getUnidadeOrcamentaria());
        return q;
    }

    // substring(20, 27) gives positions 21–27, the commitment number, and substring(10, 20) gives
    // positions 11–20, the budget unit. A row shorter than 27 characters, or null, falls to the
    // catch, which quotes the whole row.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Número do empenho " + row.substring(20, 27) + ", Unidade orçamentária " + row.substring(10, 20);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
